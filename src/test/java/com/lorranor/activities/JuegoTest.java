/*
 * Robolectric tests that play the game the way a player would: they open the category picker, tap
 * a description to get Juego's intent, and then feed it accelerometer readings. From there they
 * check the shown words, the timer, the sounds, the video recording and the extras passed to the
 * results screen. Each test gets a new accelerometer registered in preparar, and inclinar stamps
 * every reading 1 ms after the last. Time moves only when esperar advances the paused main looper.
 * A round needs empezarRonda first, because the opening reading only sets the baseline.
 */
package com.lorranor.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lorranor.singleton.ListasSingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JuegoTest {

	/**
	 * Group positions in the picker. The tests below check that group 0 starts "Navidad" and that
	 * group 3 starts "Animales".
	 */
	static final int NAVIDAD = 0, ANIMALES = 3;
	Sensor acelerometro;
	/**
	 * Sensor timestamp in nanoseconds. It only grows during a test.
	 */
	long instante;

	@Before
	public void preparar() {
		// The sensor is registered before any activity is built, so Juego can find an
		// accelerometer when it subscribes.
		acelerometro = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensores()).addSensor(acelerometro);
	}

	static SensorManager sensores() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	static void esperar(long ms) {
		// The main looper is paused under Robolectric. This advances its clock by ms and runs
		// every task due by then; esperar(0) runs only the tasks already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Taps the description of a group in the picker and returns the intent it starts. */
	static Intent tocarDescripcion(EleccionJuego eleccion, int grupo) {
		ExpandableListView lista = (ExpandableListView) eleccion.findViewById(R.id.lvExp);
		// The group is expanded and selected, then the looper idles, so that its first child is
		// laid out as a visible row before it is clicked.
		lista.expandGroup(grupo);
		lista.setSelectedGroup(grupo);
		esperar(0);
		int pos = lista.getFlatListPosition(ExpandableListView.getPackedPositionForChild(grupo, 0));
		// The flat position is turned into an index among the visible children. For example, if
		// the group is the first visible row at flat position 3, child 0 is flat position 4 and
		// view index 1.
		lista.performItemClick(lista.getChildAt(pos - lista.getFirstVisiblePosition()), pos, 0);
		// This returns the queued intent and removes it, so a second call for another tap sees
		// only the new one.
		return shadowOf(eleccion).getNextStartedActivity();
	}

	/** Juego as the picker starts it, for the category of that group. */
	static ActivityController<Juego> juegoDe(int grupo) {
		EleccionJuego eleccion = Robolectric.buildActivity(EleccionJuego.class).setup().get();
		// Building Juego from the picker's own intent gives it the category extra exactly as a
		// real tap would.
		return Robolectric.buildActivity(Juego.class, tocarDescripcion(eleccion, grupo)).setup();
	}

	void inclinar(float x, float z) {
		// Each reading is stamped 1,000,000 ns (1 ms) after the previous one.
		instante += 1000000;
		shadowOf(sensores()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acelerometro)
				.setTimestamp(instante).setValues(new float[] {x, 0, z}).build());
	}

	/** Phone upright on the forehead, after a first reading that only sets the baseline. */
	void empezarRonda() {
		inclinar(0, 9.8f);
		// A large x with a small z is the phone standing upright, which starts the round's
		// countdown.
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
		// All 14 groups are checked. The category sent with each is expected to equal its header
		// once lowercased.
		for (int grupo = 0; grupo < 14; grupo++) {
			Intent intent = tocarDescripcion(eleccion, grupo);
			assertEquals(Juego.class.getName(), intent.getComponent().getClassName());
			assertEquals(lista.getExpandableListAdapter().getGroup(grupo), intent.getStringExtra("categoria").toLowerCase());
		}
		assertEquals("Navidad", tocarDescripcion(eleccion, NAVIDAD).getStringExtra("categoria"));
		lista.expandGroup(1);
		lista.expandGroup(2);
		// The picker is expected to keep only one group open, so expanding group 2 collapses group
		// 1.
		assertFalse(lista.isGroupExpanded(1));
	}

	@Test
	public void sinRedElAnuncioSeQuita() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the picker is expected to take the banner out of its container.
		shadowOf(cm).setActiveNetworkInfo(null);
		EleccionJuego eleccion = Robolectric.buildActivity(EleccionJuego.class).setup().get();
		assertNull(eleccion.findViewById(R.id.adsContainer).findViewById(R.id.adView));
	}

	@Test
	public void rondaConInclinaciones() {
		// commit writes synchronously, so Juego reads 90 when it is created.
		MainActivityTest.config().edit().putInt("tiempo", 90).commit();
		Juego juego = juegoDe(ANIMALES).get();
		assertEquals("Coloca el movil en la frente", texto(juego));
		empezarRonda();
		// Right after coming upright, the countdown starts at "4".
		assertEquals("4", texto(juego));
		// Five seconds covers the countdown, so the first word is showing after it.
		esperar(5000);
		// The round counts down from the stored 90 seconds, not the default 60.
		assertTrue(Integer.parseInt(((TextView) juego.findViewById(R.id.txtTiempo)).getText().toString()) > 80);
		List<String> animales = ListasSingleton.getInstance().inicializarLista("Animales");
		List<String> vistas = new ArrayList<String>();
		List<Integer> acertadas = new ArrayList<Integer>();
		// Every word of the list but one, alternately guessed (screen down) and passed (screen up).
		for (int i = 0; i < animales.size() - 1; i++) {
			String palabra = texto(juego);
			assertTrue(palabra, animales.contains(palabra));
			assertFalse(palabra, vistas.contains(palabra));
			vistas.add(palabra);
			// Even rounds (0, 2, 4, ...) are guesses and odd rounds are passes.
			boolean acierto = i % 2 == 0;
			inclinar(9, 1.5f);
			// A reading is counted only after coming back upright. A z of -9.5 is screen down,
			// which counts as a guess; +9.5 is screen up, which counts as a pass.
			inclinar(0, acierto ? -9.5f : 9.5f);
			assertEquals(acierto ? "Correcto" : "Paso", texto(juego));
			acertadas.add(acierto ? 1 : 0);
			// Tilting again before coming upright counts nothing.
			inclinar(0.5f, -9.6f);
			inclinar(0.5f, 9.6f);
			assertEquals(acierto ? "Correcto" : "Paso", texto(juego));
			// Nor does an answer while the label still shows; the word drawn for it goes unseen.
			if (i == 0) {
				inclinar(9, 1.5f);
				inclinar(0, 9.5f);
			}
			// One second lets the "Correcto" or "Paso" label clear and the next word appear.
			esperar(1000);
		}
		vistas.add(texto(juego));
		// The last word is seen but never answered, so at time up it is expected to be recorded as
		// 0, a miss.
		acertadas.add(0);
		// This waits up to the full 90 s in steps of one second and stops as soon as "FIN" shows.
		for (int segundos = 0; segundos < 90 && !texto(juego).equals("FIN"); segundos++)
			esperar(1000);
		assertEquals("FIN", texto(juego));
		// Nor after time is up.
		inclinar(9, 1.5f);
		inclinar(0, -9.5f);
		assertEquals("FIN", texto(juego));
		// The results screen is not started the moment "FIN" appears. It comes only after the 3 s
		// wait that follows.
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
		Juego juego = juegoDe(NAVIDAD).get();
		// The "Navidad" list is expected to have 22 lines.
		assertEquals(22, juego.countLine("Navidad"));
	}

	/** Free space on external storage, in MB, and the stored camera and sound flags. */
	public static void dispositivo(int megas, boolean camara, boolean sonido) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The shadow StatFs uses 4096-byte blocks, so megas * 256 blocks gives megas MiB. For
		// example, 150 becomes 38400 blocks.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), megas * 256, megas * 256, megas * 256);
		MainActivityTest.config().edit().putBoolean("camara", camara).putBoolean("sonido", sonido).commit();
	}

	static String sonido(int id) {
		// This builds the data-source string the media player shadow records for a raw resource,
		// so it can be compared with the sounds captured below.
		return DataSource.toDataSource("android.resource://com.lorranor.activities/" + id).toString();
	}

	List<String> sonidosDeUnaRonda(int megas) {
		final List<String> sonados = new ArrayList<String>();
		// The provider is asked once for each data source a player is given, so the list ends up
		// holding the sounds in the order they were set. Returning a default MediaInfo lets the
		// preparation go ahead.
		ShadowMediaPlayer.setMediaInfoProvider(fuente -> {
			sonados.add(fuente.toString());
			return new ShadowMediaPlayer.MediaInfo();
		});
		// Camera off and sound on, so only free space changes between the two calls in the test.
		dispositivo(megas, false, true);
		ActivityController<Juego> juego = juegoDe(ANIMALES);
		empezarRonda();
		esperar(5000);
		inclinar(9, 1.5f);
		inclinar(0, -9.5f);
		esperar(1000);
		inclinar(9, 1.5f);
		inclinar(0, 9.5f);
		// No time is stored here, so the default 60 s round applies. After one guess and one pass,
		// 62 s runs it to the end.
		esperar(62000);
		// The activity is taken to stopped before the captured list is returned.
		juego.pause().stop();
		return sonados;
	}

	@Test
	public void sonidosDeLaRondaConEspacioYSinEl() {
		// With 150 MB free, the expected sounds are the guess, the pass, the five-seconds warning
		// and the end, in that order.
		assertEquals(Arrays.asList(sonido(R.raw.acierto), sonido(R.raw.fallo), sonido(R.raw.tiempo5sg), sonido(R.raw.fin)),
				sonidosDeUnaRonda(150));
		// With only 99 MB free, no sound at all is expected during the round.
		assertEquals(Arrays.asList(), sonidosDeUnaRonda(99));
	}

	Juego juegoConCamara() {
		dispositivo(150, true, false);
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		Camera.CameraInfo frontal = new Camera.CameraInfo();
		frontal.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		// Camera 0 faces back and camera 1 faces front; the assert below expects the front one to
		// be opened.
		ShadowCamera.addCameraInfo(1, frontal);
		Juego juego = juegoDe(ANIMALES).get();
		ShadowSurfaceView.FakeSurfaceHolder superficie = shadowOf((SurfaceView) juego.findViewById(R.id.surfaceView1)).getFakeSurfaceHolder();
		// The fake holder never fires its callbacks by itself, so surfaceCreated is invoked by
		// hand to make the game open the camera.
		for (SurfaceHolder.Callback callback : superficie.getCallbacks())
			callback.surfaceCreated(superficie);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		return juego;
	}

	Juego rondaGrabada() {
		// A profile is registered so the recorder's setup can succeed. The next test shows what
		// happens without one.
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW,
				ShadowCamcorderProfile.createProfile(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
		Juego juego = juegoConCamara();
		empezarRonda();
		ShadowMediaRecorder grabadora = shadowOf(juego.prMediaRecorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, grabadora.getState());
		// The video is expected under Lorranor on external storage, as a file named with digits
		// only and ending in .mp4.
		assertTrue(grabadora.getOutputPath().matches(Environment.getExternalStorageDirectory() + "/Lorranor/\\d+\\.mp4"));
		return juego;
	}

	@Test
	public void laRondaSeGrabaYElVideoSeVeYSeComparte() {
		Juego juego = rondaGrabada();
		ShadowMediaRecorder grabadora = shadowOf(juego.prMediaRecorder);
		String video = grabadora.getOutputPath();
		// Seventy seconds covers the countdown, the 60 s round and the wait before the results
		// screen.
		esperar(70000);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, grabadora.getState());
		Intent resultados = shadowOf(juego).getNextStartedActivity();
		assertEquals(video, resultados.getStringExtra("path"));

		PartidaTerminada fin = Robolectric.buildActivity(PartidaTerminada.class, resultados).setup().get();
		assertTrue(fin.findViewById(R.id.btnReproducirVideo).isShown());
		Uri fichero = Uri.fromFile(new File(video));
		MainActivityTest.vistaConTexto(fin, "Ver vídeo").performClick();
		Intent ver = shadowOf(fin).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, ver.getAction());
		assertEquals(fichero, ver.getData());
		assertEquals("video/*", ver.getType());
		MainActivityTest.vistaConTexto(fin, "Compartir").performClick();
		// Sharing goes through a chooser, so the actual send intent is carried in its
		// EXTRA_INTENT.
		Intent compartir = shadowOf(fin).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, compartir.getAction());
		assertEquals("video/mp4", compartir.getType());
		assertEquals(fichero, compartir.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void sinPerfilDeVideoLaRondaSigueSinVideo() {
		// No camcorder profile, so the recorder's setup throws on the worker thread.
		Juego juego = juegoConCamara();
		empezarRonda();
		// The recorder never starts, yet the round still begins with the countdown.
		assertEquals(ShadowMediaRecorder.STATE_INITIAL, shadowOf(juego.prMediaRecorder).getState());
		assertEquals("4", texto(juego));
		esperar(70000);
		Intent resultados = shadowOf(juego).getNextStartedActivity();
		// Without a recording, no path extra is sent, and the results screen hides both video
		// buttons.
		assertNull(resultados.getStringExtra("path"));
		PartidaTerminada fin = Robolectric.buildActivity(PartidaTerminada.class, resultados).setup().get();
		assertFalse(fin.findViewById(R.id.btnReproducirVideo).isShown());
		assertFalse(fin.findViewById(R.id.btnCompartirVideo).isShown());
	}

	@Test
	public void backDuranteLaRondaBorraElVideo() throws Exception {
		Juego juego = rondaGrabada();
		ShadowMediaRecorder grabadora = shadowOf(juego.prMediaRecorder);
		File video = new File(grabadora.getOutputPath());
		// The file is created so that its deletion on back can be observed.
		assertTrue(video.createNewFile());
		juego.onBackPressed();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, grabadora.getState());
		assertFalse(video.exists());
		assertTrue(juego.isFinishing());
	}
}
