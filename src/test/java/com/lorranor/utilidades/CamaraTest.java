package com.lorranor.utilidades;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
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
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
				ShadowCamcorderProfile.createProfile(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
		Camara camara = Robolectric.buildActivity(Camara.class).setup().get();
		camara.setContentView(R.layout.activity_juego);
		camara.prCamera = Camera.open();
		camara.iniciarCamara();
		File lorranor = new File(Environment.getExternalStorageDirectory(), "Lorranor");
		assertTrue(new File(lorranor, "cards").isDirectory());

		assertTrue(camara.startRecording());
		ShadowMediaRecorder grabadora = shadowOf(camara.prMediaRecorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, grabadora.getState());
		File video = new File(grabadora.getOutputPath());
		assertEquals(lorranor, video.getParentFile());

		// The media store of the devices this app targets (SDK 22) takes the file path; Robolectric's
		// fake provider refuses it as newer ones do, so inserts are recorded by the resolver instead.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
		camara.stopRecording();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, grabadora.getState());
		ShadowContentResolver.InsertStatement registro = shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().get(0);
		assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, registro.getUri());
		assertEquals(video.getAbsolutePath(), registro.getContentValues().getAsString(MediaStore.Video.VideoColumns.DATA));
		assertEquals("video/mp4", registro.getContentValues().getAsString(MediaStore.Video.Media.MIME_TYPE));
	}
}
