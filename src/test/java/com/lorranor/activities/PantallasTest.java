/*
 * Robolectric tests of the smaller screens. They cover the results screen revealing its words and
 * its buttons, the settings screen storing choices and reading them back, the five-page help
 * screen, and the credits screen. Results screens are built from a fixed intent with three words,
 * of which the first and last are hits. Preferences and the text lookup come from
 * MainActivityTest's helpers.
 */
package com.lorranor.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PantallasTest {

	static ActivityController<PartidaTerminada> resultados() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartidaTerminada.class)
				.putStringArrayListExtra("listaPalabras", new ArrayList<String>(Arrays.asList("Perro", "Gato", "León")))
				.putIntegerArrayListExtra("listaacertados", new ArrayList<Integer>(Arrays.asList(1, 0, 1)))
				.putExtra("categoria", "Animales");
		// There is no "path" extra, so this results screen has no video.
		return Robolectric.buildActivity(PartidaTerminada.class, intent).setup();
	}

	@Test
	public void resultadosMuestranLasPalabrasUnaTrasOtra() {
		ActivityController<PartidaTerminada> pantalla = resultados();
		PartidaTerminada fin = pantalla.get();
		LinearLayout lista = (LinearLayout) fin.findViewById(R.id.listaPalabras);
		TextView num = (TextView) fin.findViewById(R.id.numPalabras);
		assertEquals(3, lista.getChildCount());
		// One word more at a time, in order, until all three show.
		int vistas = 0;
		// Tasks run one at a time, for at most 1000. v counts the leading visible words, and the
		// assert requires that no single task reveals more than one new word.
		for (int t = 0; t < 1000 && vistas < 3; t++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			int v = 0;
			while (v < 3 && lista.getChildAt(v).getVisibility() == View.VISIBLE)
				v++;
			assertTrue(v <= vistas + 1);
			// Covered and shown again (as by the full-screen ad) while the first word fades in.
			if (v == 1 && vistas == 0)
				pantalla.pause().stop().restart().resume();
			vistas = v;
		}
		// Green marks a hit (1) and red a miss (0).
		int[] colores = {Color.GREEN, Color.RED, Color.GREEN};
		for (int i = 0; i < 3; i++) {
			assertEquals(View.VISIBLE, lista.getChildAt(i).getVisibility());
			assertEquals(colores[i], ((TextView) lista.getChildAt(i)).getCurrentTextColor());
		}
		// The hit count is 1 + 0 + 1 = 2.
		assertEquals("2", num.getText().toString());
		assertEquals(View.INVISIBLE, fin.findViewById(R.id.btnReproducirVideo).getVisibility());
		assertEquals(View.INVISIBLE, fin.findViewById(R.id.btnCompartirVideo).getVisibility());

		MainActivityTest.vistaConTexto(fin, "Jugar otra vez").performClick();
		Intent otra = shadowOf(fin).getNextStartedActivity();
		assertEquals(Juego.class.getName(), otra.getComponent().getClassName());
		assertEquals("Animales", otra.getStringExtra("categoria"));
		// Replaying starts Juego with the same category and finishes this screen.
		assertTrue(fin.isFinishing());

		// A second screen is built because the first one has already finished.
		PartidaTerminada otroFin = resultados().get();
		MainActivityTest.vistaConTexto(otroFin, "Elegir categoría").performClick();
		assertTrue(otroFin.isFinishing());
	}

	@Test
	public void configuracionGuardaYMuestraLosAjustes() {
		Configuracion conf = Robolectric.buildActivity(Configuracion.class).setup().get();
		conf.findViewById(R.id.togglebuttonTiempo).performClick();
		// Both toggles start off on a fresh install, so one click each stores true.
		conf.findViewById(R.id.togglebuttonSonido).performClick();
		SharedPreferences sp = MainActivityTest.config();
		assertTrue(sp.getBoolean("camara", false));
		assertTrue(sp.getBoolean("sonido", false));
		Spinner tiempo = (Spinner) conf.findViewById(R.id.spinner1);
		tiempo.setSelection(1);
		// The spinner's selection listener is posted, so the looper is run before the stored time
		// is read. Position 1 is expected to map to 90 and position 2 to 120.
		JuegoTest.esperar(0);
		assertEquals(90, sp.getInt("tiempo", 0));
		tiempo.setSelection(2);
		JuegoTest.esperar(0);
		assertEquals(120, sp.getInt("tiempo", 0));
		conf.findViewById(R.id.togglebuttonSonido).performClick();
		assertFalse(sp.getBoolean("sonido", true));

		// A new screen is expected to show the stored camera, sound and time choices.
		Configuracion otra = Robolectric.buildActivity(Configuracion.class).setup().get();
		assertTrue(((ToggleButton) otra.findViewById(R.id.togglebuttonTiempo)).isChecked());
		assertFalse(((ToggleButton) otra.findViewById(R.id.togglebuttonSonido)).isChecked());
		assertEquals(2, ((Spinner) otra.findViewById(R.id.spinner1)).getSelectedItemPosition());
		assertEquals(120, sp.getInt("tiempo", 0));
	}

	static int fondo(View v) {
		// This returns the resource id the background drawable was created from, which identifies
		// the page image.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void explicacionPasaLasCincoPaginas() {
		Explicacion exp = Robolectric.buildActivity(Explicacion.class).setup().get();
		Button anterior = (Button) exp.findViewById(R.id.btnAnterior);
		Button siguiente = (Button) exp.findViewById(R.id.btnSiguiente);
		View imagen = exp.findViewById(R.id.imagen);
		// On the first page the back button is hidden.
		assertEquals(View.INVISIBLE, anterior.getVisibility());
		assertEquals(R.drawable.exp1, fondo(imagen));
		int[] paginas = {R.drawable.exp2, R.drawable.exp3, R.drawable.exp4, R.drawable.exp5};
		for (int pagina : paginas) {
			siguiente.performClick();
			assertEquals(pagina, fondo(imagen));
			assertEquals(View.VISIBLE, anterior.getVisibility());
		}
		// On the fifth page, the next button shows the ok image.
		assertEquals(R.drawable.ok, fondo(siguiente));
		anterior.performClick();
		assertEquals(R.drawable.siguiente, fondo(siguiente));
		// After going back to page 4, one click returns to page 5, and only the next click
		// finishes the activity.
		siguiente.performClick();
		assertFalse(exp.isFinishing());
		siguiente.performClick();
		assertTrue(exp.isFinishing());
	}

	@Test
	public void creditosMuestraLosCreditos() {
		Creditos creditos = Robolectric.buildActivity(Creditos.class).setup().get();
		assertTrue(MainActivityTest.vistaConTexto(creditos, "Créditos").isShown());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, creditos.getRequestedOrientation());
	}
}
