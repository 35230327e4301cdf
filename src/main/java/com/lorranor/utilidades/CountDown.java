/*
 * Drives a Juego's timers. Each tick writes the whole seconds left to a TextView. From six seconds
 * left it also plays the end sound and pulses the text red, and at two seconds it sets Juego's ok
 * flag. The ronda flag chooses which Juego method runs at the end.
 */
package com.lorranor.utilidades;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.lorranor.activities.Juego;

/**
 * Countdown tied to a Juego: ending calls fin for the round timer (ronda true), or iniciarJuego
 * for the countdown before it.
 */
public class CountDown  extends CountDownTimer {
	
	private long timeLeft;
	int secondsLeft = 0;
	TextView textoContador;
	Juego j;
	Context c;
	boolean ronda;
	
	 /**
	  * Grows the text to 1.5 times its size about its centre; the duration is set on each late
	  * tick.
	  */
	 ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
	
	public long getTimeLeft() {
		return timeLeft;
	}

	public void setTimeLeft(long timeLeft) {
		this.timeLeft = timeLeft;
	}

	public CountDown(long millisInFuture, long countDownInterval,TextView tiempotxt,Context c,Juego j,boolean ronda) {
		super(millisInFuture, countDownInterval);
		this.textoContador=tiempotxt;
		this.j=j;
		this.c=c;
		this.ronda=ronda;
	}
	
	@Override
	public void onFinish() {
		if(ronda==true){
			j.fin();
		}else{
			j.iniciarJuego();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Example: 5400 ms left shows 5, because integer division truncates; that tick is also at
		// or under 6000, so the sound and pulse run.
		timeLeft = Math.round(millisUntilFinished);
		textoContador.setText("" + timeLeft/1000);
		
		if(timeLeft<=6000){
			j.sonidoFin();
			scaleAnimation.setDuration(1000);
		    textoContador.startAnimation(scaleAnimation);
		    textoContador.setTextColor(Color.RED);
		}

		// In the last two seconds this sets the flag again on every tick.
		if(timeLeft<=2000){
			j.ok=true;
		}
		

	}

}
