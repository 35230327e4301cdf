/*
 * Shows the game settings screen in portrait full screen and keeps three values in the private
 * "config" preferences: the "camara" and "sonido" flags and the round length "tiempo" in seconds.
 * onCreate fills the spinner with three lengths and attaches CustomOnItemSelectedListener, which
 * writes "tiempo" whenever an item is selected. It then sets each control from the stored values.
 * cambiarValor and cambiarValor2 flip the stored flags, and leaving the screen uses a custom
 * animation.
 */
package com.lorranor.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

public class Configuracion extends Activity {

	private Spinner spinner1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_configuracion);
		final ToggleButton tbCamara = (ToggleButton) findViewById(R.id.togglebuttonTiempo);
		final ToggleButton tbSonido = (ToggleButton) findViewById(R.id.togglebuttonSonido);
		final Spinner tbTiempo = (Spinner) findViewById(R.id.spinner1);
		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		// List positions 0, 1 and 2 stand for 60, 90 and 120 seconds, and
		// CustomOnItemSelectedListener relies on the same order.
		List<String> list = new ArrayList<String>();
		list.add("  60sg");
		list.add("  90sg");
		list.add("  120sg");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(dataAdapter);
		addListenerOnSpinnerItemSelection();
		addListenerOnButton();
		tbCamara.setChecked(sp.getBoolean("camara", false));
		tbSonido.setChecked(sp.getBoolean("sonido", false));

		// Any stored value other than 60 or 90 selects position 2. Because the listener is already
		// attached, the spinner reports this selection and the listener writes it back, so a
		// stored 75 would become 120.
		if (sp.getInt("tiempo", 60) == 60) {
			tbTiempo.setSelection(0);
		} else if (sp.getInt("tiempo", 60) == 90) {
			tbTiempo.setSelection(1);
		} else tbTiempo.setSelection(2);

		//Fuentes
		Typeface tf = Typeface.createFromAsset(getAssets(), "MarkerFelt.otf");
		TextView text1 = (TextView) findViewById(R.id.EtiquetaCamara);
		TextView text2 = (TextView) findViewById(R.id.EtiquetaSonido);
		TextView text3 = (TextView) findViewById(R.id.EtiquetaTiempo);
		text1.setTypeface(tf);
		text2.setTypeface(tf);
		text3.setTypeface(tf);
	}

	/**
	 * Flips the stored camera flag from its own stored value, not from the button's checked state.
	 * The two agree only because onCreate checked the button from the same key. commit writes the
	 * change synchronously.
	 */
	public void cambiarValor(View v) {

		//Modificar y guardar camara permanentemente
		SharedPreferences sp= getSharedPreferences("config", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (sp.getBoolean("camara", false)) {
			editor.putBoolean("camara", false);
		} else {
			editor.putBoolean("camara", true);
		}
		editor.commit();
	}

	public void cambiarValor2(View v) {

		//Modificar y guardar sonido permanentemente
		SharedPreferences sp= getSharedPreferences("config", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (sp.getBoolean("sonido", false)) {
			editor.putBoolean("sonido", false);
		} else {
			editor.putBoolean("sonido", true);
		}
		editor.commit();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.entra_abajo, R.anim.sale_arriba);
	}

	public void addListenerOnSpinnerItemSelection() {
		spinner1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
	}

	public void addListenerOnButton() {

		spinner1 = (Spinner) findViewById(R.id.spinner1);


	}
}
