/*
 * Base activity for recording the player into an mp4 file with the device camera. iniciarCamara
 * sets up the storage folder, registers the surface callbacks and creates the recorder. Nothing
 * here opens prCamera, so it must be assigned before the surface is created, or the activity shows
 * a message and finishes. startRecording unlocks the camera, configures the recorder from the
 * high-quality profile and starts writing. stopRecording ends the recording, releases the recorder
 * and the camera, and registers the file with the MediaStore video table.
 */
package com.lorranor.utilidades;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.lorranor.activities.R;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class Camara extends Activity implements SurfaceHolder.Callback{

    public int cMaxRecordDurationInMs = 120000;
    public File prRecordedFile;
	public SurfaceHolder prSurfaceHolder;
	public Camera prCamera;
	/**
	 * True between a successful startRecording and stopRecording.
	 */
	public boolean prRecordInProcess;
	public MediaRecorder prMediaRecorder;
	public SurfaceView prSurfaceView; 
    /**
     * Folder path ending in "/", set by iniciarCamara; startRecording appends a timestamp file
     * name.
     */
    public String cVideoFilePath;
    public int rotated_angle =90;
    private File cacheDir;
    /**
     * 20 MiB; 120000 ms above is two minutes. Neither is applied to the recorder here.
     */
    public long cMaxFileSizeInBytes = 20*1024*1024;

    /**
     * Sets cacheDir, which iniciarCamara needs before it builds cVideoFilePath.
     */
    public void FileCache() {

        // Uses the external "Lorranor" folder when storage is mounted, else the app cache dir,
        // and creates a "cards" subfolder in it.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {            cacheDir = new File(Environment.getExternalStorageDirectory(), "Lorranor");
        }
        else
            cacheDir = this.getCacheDir();

        if (!cacheDir.exists())
            cacheDir.mkdirs();

        File card_folder = new File(cacheDir, "cards");
        if (!card_folder.exists()) {
            card_folder.mkdirs();
        }

    }
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
			
		// Without a camera the preview surface has no use, so the activity closes.
		if (prCamera == null) {
	        Toast.makeText(this,
	          "Camera is not available!", Toast.LENGTH_SHORT).show();
	        finish();
		}
			
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

        // Frees the camera once the surface is gone. Setting prCamera to null stops a second
        // destroy from releasing it again.
        if (prCamera != null){
            prCamera.stopPreview();
            prCamera.setPreviewCallback(null);
            prCamera.release();
            prCamera = null;
        }
	}

	
	/**
	 * Returns true once recording has begun. If prepare throws IOException it returns false, after
	 * resetting the recorder and locking the camera back so both can be used again.
	 */
	public boolean startRecording(){
		try{
			// The camera must be unlocked before MediaRecorder may take it over.
			prCamera.unlock();
			prMediaRecorder.setCamera(prCamera);
			
			CamcorderProfile mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);

			// Sources are set before the output format, and the format before the encoders, which
			// is the order MediaRecorder requires. The profile supplies the format, codecs and
			// rates, while the video size is fixed at 640x480.
			prMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			prMediaRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
			prMediaRecorder.setOutputFormat(mProfile.fileFormat);
			prMediaRecorder.setAudioEncoder(mProfile.audioCodec);
			prMediaRecorder.setVideoEncoder(mProfile.videoCodec);
            // Only tags the file to be played rotated by 270 degrees; the frames themselves are
            // not turned.
            prMediaRecorder.setOrientationHint(270);


            prMediaRecorder.setVideoFrameRate(mProfile.videoFrameRate);
			prMediaRecorder.setVideoEncodingBitRate(mProfile.videoBitRate);
			prMediaRecorder.setAudioEncodingBitRate(mProfile.audioBitRate);
			prMediaRecorder.setAudioChannels(mProfile.audioChannels);
			prMediaRecorder.setAudioSamplingRate(mProfile.audioSampleRate);
            prMediaRecorder.setVideoSize(640,480);
			// Example: cVideoFilePath "/sd/Lorranor/" and time 1700 give "/sd/Lorranor/1700.mp4".
			prRecordedFile = new File(cVideoFilePath + String.valueOf(System.currentTimeMillis()) + ".mp4");
            prMediaRecorder.setOutputFile(prRecordedFile.getPath());
    		
            prMediaRecorder.prepare();
            prMediaRecorder.start();
            prRecordInProcess = true;

		}catch(IOException e){
			e.printStackTrace();
			prMediaRecorder.reset();
			prCamera.lock();
            return false;
		}
		
	    return true;
	}

    @SuppressLint("DefaultLocale")
    public void stopRecording(){
		prMediaRecorder.stop();
		prMediaRecorder.reset();
        prMediaRecorder.release();
		prRecordInProcess = false;
        prCamera.lock();
        prCamera.stopPreview();
        prCamera.release();
        prCamera = null;


        Date taken = new Date();
        // Lists the finished file in MediaStore so gallery apps can show it. BUCKET_ID is the hash
        // of the lower-cased parent folder path, and SIZE is read after stop, when the file is
        // complete.
        final ContentValues values = new ContentValues(10);
        values.put(MediaStore.Video.Media.TITLE, prRecordedFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, prRecordedFile.getName());
        values.put(MediaStore.Video.Media.DATE_TAKEN, taken.getTime());
        values.put(MediaStore.Video.Media.DATE_ADDED, taken.getTime());
        values.put(MediaStore.Video.Media.DATE_MODIFIED, taken.getTime());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.BUCKET_ID, prRecordedFile.getParentFile().toString().toLowerCase().hashCode());
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, prRecordedFile.getParentFile().getName().toLowerCase());
        values.put(MediaStore.Video.Media.SIZE, prRecordedFile.length());
        values.put(MediaStore.Video.VideoColumns.DATA, prRecordedFile.getAbsolutePath());

        final ContentResolver resolver = getApplicationContext().getContentResolver();
        final Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

        // Logs the new row's Uri, which is null if the insert was refused.
        Log.i("ContentResolver---cemara",String.valueOf(uri));
	}

    /**
     * Order matters: FileCache must set cacheDir before cVideoFilePath is built. The callbacks tie
     * surfaceCreated and surfaceDestroyed to surfaceView1 in the layout.
     */
    public void iniciarCamara(){
        FileCache();
        prRecordInProcess = false;
        cVideoFilePath = cacheDir + "/";
        
        prSurfaceView = (SurfaceView)findViewById(R.id.surfaceView1);
        prSurfaceHolder = prSurfaceView.getHolder();
        prSurfaceHolder.addCallback(this);
    
        prMediaRecorder = new MediaRecorder();
    }
	
}
