package com.lorranor.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lorranor.singleton.ListasSingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JuegoTest {

	static final int NAVIDAD = 0, ANIMALES = 3;
	Sensor acelerometro;
	long instante;

	@Before
	public void preparar() {
		acelerometro = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensores()).addSensor(acelerometro);
	}

	static SensorManager sensores() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	static void esperar(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Taps the description of a group in the picker and returns the intent it starts. */
	static Intent tocarDescripcion(EleccionJuego eleccion, int grupo) {
		ExpandableListView lista = (ExpandableListView) eleccion.findViewById(R.id.lvExp);
		lista.expandGroup(grupo);
		lista.setSelectedGroup(grupo);
		esperar(0);
		int pos = lista.getFlatListPosition(ExpandableListView.getPackedPositionForChild(grupo, 0));
		lista.performItemClick(lista.getChildAt(pos - lista.getFirstVisiblePosition()), pos, 0);
		return shadowOf(eleccion).getNextStartedActivity();
	}

	/** Juego as the picker starts it, for the category of that group. */
	static Juego juegoDe(int grupo) {
		EleccionJuego eleccion = Robolectric.buildActivity(EleccionJuego.class).setup().get();
		return Robolectric.buildActivity(Juego.class, tocarDescripcion(eleccion, grupo)).setup().get();
	}

	void inclinar(float x, float z) {
		instante += 1000000;
		shadowOf(sensores()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acelerometro)
				.setTimestamp(instante).setValues(new float[] {x, 0, z}).build());
	}

	/** Phone upright on the forehead, after a first reading that only sets the baseline. */
	void empezarRonda() {
		inclinar(0, 9.8f);
		inclinar(9, 1);
	}

	static String texto(Juego juego) {
		return ((TextView) juego.findViewById(R.id.txtTexto)).getText().toString();
	}

	@Test
	public void cadaDescripcionEmpiezaLaCategoriaDeSuGrupo() {
		EleccionJuego eleccion = Robolectric.buildActivity(EleccionJuego.class).setup().get();
		assertTrue(eleccion.findViewById(R.id.adView).isShown());
		ExpandableListView lista = (ExpandableListView) eleccion.findViewById(R.id.lvExp);
		for (int grupo = 0; grupo < 14; grupo++) {
			Intent intent = tocarDescripcion(eleccion, grupo);
			assertEquals(Juego.class.getName(), intent.getComponent().getClassName());
			assertEquals(lista.getExpandableListAdapter().getGroup(grupo), intent.getStringExtra("categoria").toLowerCase());
		}
		assertEquals("Navidad", tocarDescripcion(eleccion, NAVIDAD).getStringExtra("categoria"));
		lista.expandGroup(1);
		lista.expandGroup(2);
		assertFalse(lista.isGroupExpanded(1));
	}

	@Test
	public void sinRedElAnuncioSeQuita() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		EleccionJuego eleccion = Robolectric.buildActivity(EleccionJuego.class).setup().get();
		assertNull(eleccion.findViewById(R.id.adsContainer).findViewById(R.id.adView));
	}

	@Test
	public void rondaConInclinaciones() {
		MainActivityTest.config().edit().putInt("tiempo", 90).commit();
		Juego juego = juegoDe(ANIMALES);
		assertEquals("Coloca el movil en la frente", texto(juego));
		empezarRonda();
		assertEquals("4", texto(juego));
		esperar(5000);
		List<String> animales = ListasSingleton.getInstance().inizializarLista("Animales");
		List<String> vistas = new ArrayList<String>();
		List<Integer> acertadas = new ArrayList<Integer>();
		// Every word of the list, alternately guessed (screen down) and passed (screen up).
		for (int i = 0; i < animales.size(); i++) {
			String palabra = texto(juego);
			assertTrue(palabra, animales.contains(palabra));
			assertFalse(palabra, vistas.contains(palabra));
			vistas.add(palabra);
			boolean acierto = i % 2 == 0;
			inclinar(9, 1.5f);
			inclinar(0, acierto ? -9.5f : 9.5f);
			assertEquals(acierto ? "Correcto" : "Paso", texto(juego));
			acertadas.add(acierto ? 1 : 0);
			// Tilting again before coming upright counts nothing.
			inclinar(0.5f, -9.6f);
			inclinar(0.5f, 9.6f);
			assertEquals(acierto ? "Correcto" : "Paso", texto(juego));
			esperar(1000);
		}
		vistas.add(texto(juego));
		acertadas.add(0);
		esperar(88000 - 5000 - animales.size() * 1000);
		assertEquals("FIN", texto(juego));
		assertNull(shadowOf(juego).getNextStartedActivity());
		esperar(3000);
		Intent resultados = shadowOf(juego).getNextStartedActivity();
		assertEquals(PartidaTerminada.class.getName(), resultados.getComponent().getClassName());
		assertEquals(vistas, resultados.getStringArrayListExtra("listaPalabras"));
		assertEquals(acertadas, resultados.getIntegerArrayListExtra("listaacertados"));
		assertEquals("Animales", resultados.getStringExtra("categoria"));
	}

	@Test
	public void countLineCuentaLasLineasDeUnaLista() throws Exception {
		Juego juego = juegoDe(NAVIDAD);
		assertEquals(22, juego.countLine("Navidad"));
	}
}
