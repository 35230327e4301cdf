/*
 * Robolectric tests of the main menu, which is started through the launcher intent from the
 * manifest. They cover the first-start camera question, the stored defaults, and each menu button
 * opening its screen with the slide animations. config and vistaConTexto are shared with the other
 * test classes. They rely on Robolectric giving each test empty preferences and a fresh set of
 * camera infos.
 */
package com.lorranor.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * These labels are in the same order as the screens in cadaBotonAbreSuPantallaYBackLaCierra.
	 */
	static final String[] BOTONES = {"Jugar", "Configuración", "Créditos", "Cómo se juega"};

	/** Starts the activity that the manifest names as launcher, as the launcher does. */
	static Activity arrancar() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent lanzador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the manifest's launcher entry, so the test follows whatever
		// activity is declared there.
		Class<? extends Activity> clase = Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(clase, lanzador).setup().get();
	}

	static SharedPreferences config() {
		// This is the preferences file the app's settings are read from and written to in these
		// tests.
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	static View vistaConTexto(Activity a, String texto) {
		ArrayList<View> vistas = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches any view whose text contains texto, ignoring case. get(0)
		// then takes the first match in tree order, and it throws if nothing matches.
		a.getWindow().getDecorView().findViewsWithText(vistas, texto, View.FIND_VIEWS_WITH_TEXT);
		return vistas.get(0);
	}

	@Test
	public void arrancaDesdeElLanzadorConElMenu() throws Exception {
		// camara is stored as true first, so the assert below shows that the menu turned it off.
		config().edit().putBoolean("camara", true).commit();
		Activity menu = arrancar();
		assertTrue(menu instanceof MainActivity);
		for (String boton : BOTONES)
			assertTrue(vistaConTexto(menu, boton).isShown());
		assertNotNull(menu.findViewById(R.id.adView));
		// No camera on this device: no question, and camara is forced off.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(config().getBoolean("camara", true));
	}

	/** First start with a camera: the question is asked and the answer stored with the defaults. */
	private void responderConCamara(int boton, boolean camara) throws Exception {
		// Registering one camera is enough to make the menu ask the question.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		arrancar();
		AlertDialog pregunta = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Usar Cámara", shadowOf(pregunta).getTitle());
		pregunta.getButton(boton).performClick();
		// Idling runs whatever the click posted, so the preferences are written before they are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		// The fallback is the opposite of the expected value, so the assert passes only if the
		// answer was actually stored.
		assertEquals(camara, config().getBoolean("camara", !camara));
		assertEquals(60, config().getInt("tiempo", 0));
		assertTrue(config().getBoolean("sonido", false));
	}

	@Test
	public void siGuardaCamaraYLaPreguntaNoVuelve() throws Exception {
		responderConCamara(AlertDialog.BUTTON_POSITIVE, true);
		// reset clears the latest dialog, so a null afterwards means the second start showed no
		// question.
		ShadowAlertDialog.reset();
		arrancar();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void noGuardaCamaraApagada() throws Exception {
		responderConCamara(AlertDialog.BUTTON_NEGATIVE, false);
	}

	@Test
	public void cadaBotonAbreSuPantallaYBackLaCierra() throws Exception {
		Activity menu = arrancar();
		Class<?>[] pantallas = {EleccionJuego.class, Configuracion.class, Creditos.class, Explicacion.class};
		for (int i = 0; i < BOTONES.length; i++) {
			vistaConTexto(menu, BOTONES[i]).performClick();
			Intent intent = shadowOf(menu).getNextStartedActivity();
			assertEquals(pantallas[i].getName(), intent.getComponent().getClassName());
			// Opening a screen from the menu uses entra_arriba as the enter animation.
			assertEquals(R.anim.entra_arriba, shadowOf(menu).getPendingTransitionEnterAnimationResourceId());
			Activity pantalla = Robolectric.buildActivity(pantallas[i].asSubclass(Activity.class), intent).setup().get();
			pantalla.onBackPressed();
			assertTrue(pantalla.isFinishing());
			// Each screen's back is expected to finish it and to use entra_abajo as its enter
			// animation.
			assertEquals(R.anim.entra_abajo, shadowOf(pantalla).getPendingTransitionEnterAnimationResourceId());
		}
		menu.onBackPressed();
		assertEquals(R.anim.sale_arriba, shadowOf(menu).getPendingTransitionExitAnimationResourceId());
	}
}
