/*
 * Shows the credits layout full screen, with no title bar and locked to portrait. On back it
 * finishes and swaps in the slide animations for the leaving transition.
 */
package com.lorranor.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Credits screen opened from the menu.
 */
public class Creditos extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar must be removed before setContentView, because requesting a window feature
		// after the content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_creditos);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// This comes after super.onBackPressed(), which finishes the activity, so these two
		// animations replace the default ones for that exit.
		overridePendingTransition(R.anim.entra_abajo, R.anim.sale_arriba);
	}
}
