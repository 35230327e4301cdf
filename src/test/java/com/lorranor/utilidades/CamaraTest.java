/*
 * Drives the Camara activity directly on a device with 150 MB free and one camera. It checks that
 * setting up the camera creates Lorranor/cards, that startRecording records into Lorranor, and
 * that stopRecording releases the recorder. The release is checked both when the media store
 * refuses the insert and when the insert is recorded by the content resolver. The camera is opened
 * again and set up before the second recording.
 */
package com.lorranor.utilidades;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.media.CamcorderProfile;
import android.os.Environment;
import android.provider.MediaStore;

import com.lorranor.activities.JuegoTest;
import com.lorranor.activities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CamaraTest {

	@Test
	public void grabaEnLorranorYRegistraElVideo() {
		JuegoTest.dispositivo(150, true, false);
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		// A high-quality profile is registered for camera 0 so the recorder can be configured.
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
				ShadowCamcorderProfile.createProfile(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
		Camara camara = Robolectric.buildActivity(Camara.class).setup().get();
		camara.setContentView(R.layout.activity_juego);
		// The camera is assigned straight to the field that iniciarCamara and startRecording use.
		camara.prCamera = Camera.open();
		camara.iniciarCamara();
		File lorranor = new File(Environment.getExternalStorageDirectory(), "Lorranor");
		assertTrue(new File(lorranor, "cards").isDirectory());

		assertTrue(camara.startRecording());
		ShadowMediaRecorder grabadora = shadowOf(camara.prMediaRecorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, grabadora.getState());
		// The output file is expected directly inside Lorranor, not in its cards folder.
		assertEquals(lorranor, new File(grabadora.getOutputPath()).getParentFile());
		// A media store that refuses the insert returns null.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		});
		camara.stopRecording();
		// Even when the insert returns null, stopping is expected to release the recorder.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, grabadora.getState());

		camara.prCamera = Camera.open();
		camara.iniciarCamara();
		assertTrue(camara.startRecording());
		grabadora = shadowOf(camara.prMediaRecorder);
		File video = new File(grabadora.getOutputPath());
		// The media store of the devices this app targets (SDK 22) takes the file path; Robolectric's
		// fake provider refuses it, so inserts are recorded by the resolver instead.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
		camara.stopRecording();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, grabadora.getState());
		// Index 1 is the second insert statement, the one made when the second recording stopped.
		ShadowContentResolver.InsertStatement registro = shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().get(1);
		assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, registro.getUri());
		// The row is expected to point at the recorded file's absolute path and to be typed
		// video/mp4.
		assertEquals(video.getAbsolutePath(), registro.getContentValues().getAsString(MediaStore.Video.VideoColumns.DATA));
		assertEquals("video/mp4", registro.getContentValues().getAsString(MediaStore.Video.Media.MIME_TYPE));
	}
}
