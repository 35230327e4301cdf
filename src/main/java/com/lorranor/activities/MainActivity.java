/*
 * Portrait, full-screen start menu: it loads an ad banner, sets the camera choice in the "config"
 * preferences, and opens the other screens. With a camera present, a first-run dialog stores the
 * camera, turn time (60) and sound settings. Without a camera, "camara" is written as false on
 * every launch. The button handlers each start one screen with the same slide animation.
 */
package com.lorranor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorranor.singleton.ListasSingleton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity {
    ListasSingleton ls;
    SharedPreferences sp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Para eliminar el titulo
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//Para que se quede en portrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		//Para que sea el tamaño de la pantalla
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.activity_main);
		//Añadimos banner AdMob
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	    ls = ListasSingleton.getInstance();
	    sp = getSharedPreferences("config",MODE_PRIVATE);
	    // Without a camera the first-run dialog is never shown, so "tiempo" and "sonido" are not
	    // written here and their readers fall back to their own defaults.
	    if(comprobarCamara()){
		    if(!sp.getBoolean("FrstTime", false)){
		        new AlertDialog.Builder(this)
			    .setTitle("Usar Cámara")
			    .setMessage("¿Quieres activar la cámara para poder grabar las partidas?(Puedes modificarlo en la configuración del juego)")
			    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			        // Both buttons write a 60-second turn and sound on; only the camara value
			        // differs between them.
			        public void onClick(DialogInterface dialog, int which) {
			            SharedPreferences.Editor edit = sp.edit();
			            edit.putBoolean("camara", true);
			            edit.putInt("tiempo", 60);
			            edit.putBoolean("sonido", true);
			            edit.commit();
			        }
			     })
			    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
			            SharedPreferences.Editor edit = sp.edit();
			            edit.putBoolean("camara", false);
			            edit.putInt("tiempo", 60);
			            edit.putBoolean("sonido", true);
			            edit.commit();
			        }
			     })
			    .setIcon(android.R.drawable.ic_dialog_alert)
			     .show();
		        // show() does not wait for an answer, so FrstTime is saved at once. If the dialog
		        // is closed without pressing a button, no camara, tiempo or sonido values are
		        // written, and the dialog never appears again.
		        SharedPreferences.Editor edit = sp.edit();
	            edit.putBoolean("FrstTime", true);
	            edit.commit();
		    }
		    
	    }
	    else{
		        SharedPreferences.Editor edit = sp.edit();
	            edit.putBoolean("camara", false);
	            edit.commit();
	    }
		

	}

	
	/**
	 * Returns false only when getNumberOfCameras() reports 0. For example, a device with a single
	 * rear camera reports 1, so this returns true and the first-run dialog can be offered.
	 */
	public boolean comprobarCamara(){
		int cameraCount = 0;
		boolean isCameraAvailable = true;
		cameraCount = Camera.getNumberOfCameras();
	    if(cameraCount == 0)
	    	isCameraAvailable = false;
	    
	    return isCameraAvailable;
		
		
	}
	
	@Override
	public void onStart(){
	      super.onStart();
		
	}

	@Override
	public void onStop() {
		super.onStop();

	}
	/**
	 * Función para empezar el juego
	 * @param view
	 */
	public void empezarJuego(View view){
		// Each of the four screen-opening handlers uses the enter-from-top and leave-downward
		// animation pair.
		Intent intent = new Intent(this, EleccionJuego.class);
		startActivity(intent);
		overridePendingTransition(R.anim.entra_arriba,R.anim.sale_abajo);

	}
	
	public void configuracion(View view){
		Intent intent = new Intent(this, Configuracion.class);
		startActivity(intent);
		overridePendingTransition(R.anim.entra_arriba,R.anim.sale_abajo);
	}
	
	public void creditos(View view){
		Intent intent = new Intent(this, Creditos.class);
		startActivity(intent);
		overridePendingTransition(R.anim.entra_arriba,R.anim.sale_abajo);
	}
	
	public void explicacion(View view){
		Intent intent = new Intent(this, Explicacion.class);
		startActivity(intent);
		overridePendingTransition(R.anim.entra_arriba,R.anim.sale_abajo);
	}
	
	@Override
	public void onBackPressed(){
	  super.onBackPressed();
	  // Back uses the reverse animation pair of the one used when the menu opens a screen.
	  this.overridePendingTransition(R.anim.entra_abajo,  R.anim.sale_arriba);
	}


}
