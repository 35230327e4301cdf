/*
 * Shows the end-of-round results. The words and their guessed flags arrive as intent extras and
 * become hidden TextViews. Each view is then faded in one after another, and a counter rises for
 * every word flagged 1. onCreate builds the views and decides whether the video buttons show.
 * onStart, once per instance, starts the reveal chain and requests an interstitial ad. The reveal
 * steps share aux, numero and tv across calls. Buttons play or share the recorded video at path,
 * start Juego again with the same category, or leave with a slide transition.
 */
package com.lorranor.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PartidaTerminada extends Activity {


	/**
	 * Words of the round in display order; index i matches la at i and the id given to the i-th
	 * word view.
	 */
	ArrayList<String> lp;
	/**
	 * Per-word result flag: 1 means guessed (green and counted), any other value is shown red.
	 */
	ArrayList<Integer> la;
	Typeface tf;
	/**
	 * Holds the last word view created in pintarPalabras, then the view found by id in each
	 * mostrarPalabras call.
	 */
	TextView tv;
	TextView num;
    /**
     * Index of the next word to reveal; only the animation-end listener advances it.
     */
    int aux = 0;
	Animation animAlpha;
	String path = "";
    /**
     * Guessed words revealed so far, mirrored in num.
     */
    int numero = 0;
	Boolean usarCamara;
	/**
	 * True from onCreate until onStart has started the reveal chain and the ad request.
	 */
	boolean ok;
	int contador=0;
    private InterstitialAd interstitial;
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Milliseconds after which the ad wait timer cancels itself.
     */
    private static final int WAIT_TIME = 8000;
    private Timer waitTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.activity_partida_terminada);
		// getExtras() must be non-null, and la must be at least as long as lp, because
		// pintarPalabras reads la at every index of lp.
		lp = getIntent().getExtras().getStringArrayList("listaPalabras");
		la = getIntent().getExtras().getIntegerArrayList("listaacertados");
		// Recorded video file; when it is null the video buttons are hidden below.
		path = getIntent().getExtras().getString("path");

		tf = Typeface.createFromAsset(getAssets(), "MarkerFelt.otf");

		num=(TextView)findViewById(R.id.numPalabras);
        num.setTypeface(tf);
        num.setTextSize(30);
		num.setText(Integer.toString(numero));
		SharedPreferences sp;
		// The camara flag from the private "config" preferences says whether recording was on; it
		// picks both the margin and the button visibility.
		sp = this.getSharedPreferences("config", Context.MODE_PRIVATE);
		ok=true;



		// Must run before tv.setLayoutParams below, because tv is only assigned inside
		// pintarPalabras; with an empty word list tv stays null and that call throws.
		pintarPalabras();

		LinearLayout.LayoutParams llp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		boolean camara = sp.getBoolean("camara",false);

		// The larger bottom margin applies only to the last word view, since tv holds whichever
		// view pintarPalabras created last.
		if (camara==true) {
			llp.setMargins(0, 0, 0, 400);
		}else{
			llp.setMargins(0, 0, 0, 200);
		}
		llp.gravity= Gravity.CENTER;
		tv.setLayoutParams(llp);


		
		// Without a recording (too little space, or the recorder failed) the video buttons hide.
		if(camara==true && path!=null){
			usarCamara=true;
		}else{
			usarCamara=false;
			Button b1 = (Button)findViewById(R.id.btnReproducirVideo);
			Button b2 = (Button)findViewById(R.id.btnCompartirVideo);
			
			b1.setVisibility(View.INVISIBLE);
			b2.setVisibility(View.INVISIBLE);
		}
		
		
		// Holds the UI thread for half a second before onCreate returns.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}


    @Override
    public void onStart() {
        super.onStart();

        // ok is set true only in onCreate, so the word reveal chain starts and the interstitial
        // is requested once per activity instance, not on every onStart. On a restart the chain
        // already running goes on from aux by itself.
        if(ok==true){
            // The reveal chain starts half a second after the first start.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    mostrarPalabras(aux);
                }
            },500);
            cargarAnuncio();
            ok=false;
        }

    }

    /**
     * Shows the interstitial as soon as it loads: the load callback cancels waitTimer and then
     * shows the ad. The timer is created after loadAd. After WAIT_TIME ms its task posts an empty
     * runnable and cancels its own timer, so it ends after 8 s whether or not an ad arrived.
     */
    public void cargarAnuncio() {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(AD_UNIT_ID);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (interstitial.isLoaded() ) {
                        waitTimer.cancel();
                        interstitial.show();
                    }
                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);

            this.waitTimer = new Timer();
            this.waitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    waitTimer.cancel();
                }
            }, WAIT_TIME);
        }


	/**
	 * Reveals word i and chains itself: the fade's end listener increments aux and calls again
	 * with the next index. The chain stops when i reaches la.size() or no view has id i. Example:
	 * la = [1,0,1] reveals ids 0, 1 and 2 with num showing 1, 1, 2; the call with 3 does nothing.
	 */
	public void mostrarPalabras(int i){

		 // A fresh animation on each call, so each listener is attached only to its own word's
		 // fade.
		 animAlpha = AnimationUtils.loadAnimation(this,R.anim.alpha);
		 
		 
		 // each word view got its list index as id in pintarPalabras
		 tv=(TextView)findViewById(i);

		if(la.size()>i && tv!=null){
			tv.setVisibility(View.VISIBLE);

			animAlpha.setAnimationListener(new Animation.AnimationListener() {
				
				public void onAnimationStart(Animation animation) {}
				
				public void onAnimationRepeat(Animation animation) {}
				
				public void onAnimationEnd(Animation animation) {
					aux++;
                    mostrarPalabras(aux);

                    
				}
			});
			
			tv.startAnimation(animAlpha);
            
			try {
                    Thread.sleep(500);
                    // The count rises only for words flagged 1, after a 500 ms pause on the
                    // calling thread.
                    if(la.get(i)==1){
                        numero++;
                        num.setText(Integer.toString(numero));
                    }
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
				
		}
	}


	
	/**
	 * Adds one hidden TextView per word to the listaPalabras layout. Each view's id is the word's
	 * index, so mostrarPalabras can find it with findViewById. Its colour reflects la's flag.
	 */
	public void pintarPalabras(){
		
		LinearLayout ll = (LinearLayout) findViewById(R.id.listaPalabras);

		 for(int i=0; i<lp.size();i++){
			 
			 tv= new TextView(this);
			 tv.setId(i);
			 tv.setText(lp.get(i));
			 tv.setShadowLayer(1, 0, 0, Color.BLACK);
			 tv.setGravity(Gravity.CENTER_HORIZONTAL);
			 tv.setTypeface(tf);
            tv.setVisibility(View.INVISIBLE);
			 tv.setTextSize(30);
			if(la.get(i)==1){
				tv.setTextColor(Color.GREEN);
			}else{
				tv.setTextColor(Color.RED);
			}

			ll.addView(tv);
			 
		 }

		 
	}
	 
	 /**
	  * Builds a file Uri from path and asks the system for any app that can view video.
	  */
	 public void reproducirVideo(View view){
	        File file = new File(path);
	        Intent intent = new Intent(Intent.ACTION_VIEW);
	        intent.setDataAndType(Uri.fromFile(file), "video/*");
	        startActivity(intent);
	 }

	 /**
	  * Starts a new Juego with the same categoria extra this screen received, then finishes so
	  * Back does not return here.
	  */
	 public void volverAJugar(View v){
	        Intent i = new Intent(this,Juego.class);
	        i.putExtra("categoria",getIntent().getExtras().getString("categoria"));
	       	startActivity(i);
	        finish();
	 }
	 
	 /**
	  * Sends the file at path as an mp4 stream through a chooser titled "Enviar datos".
	  */
	 public void compartir(View v){

		 File f = new File(path);
		 Intent shareIntent = new Intent();
		 shareIntent.setAction(Intent.ACTION_SEND);
		 shareIntent.setType("video/mp4");
		 shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
		 startActivity(Intent.createChooser(shareIntent,"Enviar datos"));
		 
		 
	 }

    /**
     * Finishes with the same slide transition as elegirCategoria.
     */
    @Override
    public void onBackPressed()
    {
        finish();
        overridePendingTransition(R.anim.entra_abajo, R.anim.sale_arriba);

    }

	 public void elegirCategoria(View v){
		 finish();
		 overridePendingTransition(R.anim.entra_abajo, R.anim.sale_arriba);
	 }
	 
	 
	 
	 




	
	@Override
	public void onPause()
	{
	    super.onPause();

	}

	@Override
	public void onResume()
	{
	    super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();



	}


}
