/*
 * Shows a five-page illustrated explanation in landscape full screen. contador holds the page
 * number, which siguiente and anterior move by one before colocarFondo redraws the page and the
 * buttons. Stepping past page 5 leaves the screen.
 */
package com.lorranor.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

public class Explicacion extends Activity{

	Button btnAnterior;
	Button btnSiguiente;
	ImageView imgFondo;
	/**
	 * Starts at 1 to match the exp1 image and the hidden back button set in onCreate.
	 */
	int contador = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_explicacion);

		btnAnterior = (Button) findViewById(R.id.btnAnterior);
		btnSiguiente = (Button) findViewById(R.id.btnSiguiente);
		imgFondo = (ImageView) findViewById(R.id.imagen);

		btnSiguiente.setBackgroundResource(R.drawable.siguiente);
		btnAnterior.setBackgroundResource(R.drawable.anterior);
		btnAnterior.setVisibility(View.INVISIBLE);
		btnSiguiente.setVisibility(View.VISIBLE);
		imgFondo.setBackgroundResource(R.drawable.exp1);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.entra_abajo, R.anim.sale_arriba);
	}
	
	public void siguiente(View v){
		contador ++;
		colocarFondo();
	}
	
	public void anterior(View v) {
		contador --;
		colocarFondo();
	}
	
	/**
	 * Page 1 hides the back button and page 2 shows it again. Page 5 swaps the next button to the
	 * ok image, and page 4 restores the arrow when going back from page 5.
	 */
	public void colocarFondo() {
		
		if (contador == 1) {
			imgFondo.setBackgroundResource(R.drawable.exp1);
			btnAnterior.setVisibility(View.INVISIBLE);
		}
		
		
		else if (contador == 2) {
			imgFondo.setBackgroundResource(R.drawable.exp2);
			btnAnterior.setVisibility(View.VISIBLE);
		}
		else if (contador == 3) {
			imgFondo.setBackgroundResource(R.drawable.exp3);
		}	
		else if (contador == 4) {
			imgFondo.setBackgroundResource(R.drawable.exp4);
			btnSiguiente.setBackgroundResource(R.drawable.siguiente);

		}
		else if (contador == 5) {
			imgFondo.setBackgroundResource(R.drawable.exp5);
			btnSiguiente.setBackgroundResource(R.drawable.ok);
		}
		else if (contador == 6) {
			// Calls Activity's own back handling rather than the override above, so leaving from
			// the last page skips the custom transition animation.
			super.onBackPressed();
		}
	}

	
}
