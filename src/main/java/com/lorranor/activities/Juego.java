package com.lorranor.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranor.singleton.ListasSingleton;
import com.lorranor.utilidades.CountDown;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Juego extends Activity implements SensorEventListener, SurfaceHolder.Callback {
	TextView text;
	TextView text2;
	LinearLayout ly;
	InputStream in;
	
	BufferedReader reader;
	ListasSingleton ls;
	ArrayList<String> listaActual;
	ArrayList<String> lp;
	ArrayList<Integer>la;
	
	Typeface tf;
	TextView tiempo;
	String line, categoria;
	CountDown contador;
	
	/**
	 * Flag para comprobar si hay que empezar el juego
	 */
	boolean empezar=true;
	/**
	 * Flag que comprueba el giro para controlar el volver a contestar
	 */
	boolean volverContestar=false;
	/**
	 * Flag para comprobar el giro se ha realizado correctamente
	 */
	public boolean ok=false;
	
	boolean sonidofin=false;
	
	public boolean end = true;
	//Sharedpreference para obtener las opciones de la aplicación
	SharedPreferences sp;
	//Flag para conocer si se va usar la camara
	Boolean usarCamara;
	//Flag para conocer si se va usar sonido
	Boolean usarSonido;
	
	private File cacheDir;
	
	
	int index = 0;
	
	
	//Accelerometer stuff
	private long last_update = 0;
	
	private float prevX = 0, prevY = 0, prevZ = 0;
	private float curX = 0, curY = 0, curZ = 0;
	
	//Controlar grabacion de video
	public MediaRecorder 	prMediaRecorder; //Media Recorder para grabar video
	public Camera 			prCamera; //Camara
	public SurfaceView 		prSurfaceView; //SurfaceView para grabar
	public SurfaceHolder 	prSurfaceHolder; //Para presentar el surface
	public File 			prRecordedFile; //Fichero de video
	
	public boolean prRecordInProcess; //Flag para saber si se esta grabado en curso
	
	public int cMaxRecordDurationInMs = 120000; // Máximo tiempo de grabación	
	public int rotated_angle = 90; //Giro de video para visualización
	public long cMaxFileSizeInBytes = 20*1024*1024; //Tamaño máximo del fichero a grabar (20 MB)
	public String cVideoFilePath; //Directorio donde se almacena el video
	
	Boolean isPreviewRunning = false;
	 

	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    //Para eliminar el titulo
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    //Pantalla completa
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	    setContentView(R.layout.activity_juego);
	    //Para que se quede en landscape
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    //Array para mostrar al final de la partida la palabra y si ha sido acertada o no
	    lp = new ArrayList<String>();
	    la = new ArrayList<Integer>();
	    //Obtenemos singleton
	    ls = ListasSingleton.getInstance();
	    //Obtenemos el layout y cambiamos el recurso
	    ly = (LinearLayout) findViewById(R.id.palabra);
	    ly.setBackgroundResource(R.drawable.fondopalabras);
	    
	    //Obtenemos la lista de palabras de la categoria
	    listaActual = new ArrayList<String>(); 
	    // The launching intent must carry a "categoria" extra, or getExtras() returns null here.
	    categoria = getIntent().getExtras().getString("categoria");
	  	    
	    seleccionarLista(); 
	    
	    text = (TextView) findViewById(R.id.txtTexto);
		text.setTextColor(Color.BLACK);
		text.setText("Coloca el movil en la frente");
		tf = Typeface.createFromAsset(getAssets(), "MarkerFelt.otf");
		text.setTypeface(tf);	
		tiempo = (TextView) findViewById(R.id.txtTiempo);
		
		sp = getSharedPreferences("config",MODE_PRIVATE);
		//Controlar el espacio disponible en la tarjeta
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// The cast to long comes before the multiplication, so block size times block count does
		// not overflow int on large cards. For example, 4096 bytes × 10,000,000 blocks is about 41
		// GB, which gives 39062 MB.
		long megAvailable = (long)stat.getBlockSize(  ) * stat.getAvailableBlocks(  ) / (1024 * 1024);
		Log.e("","Available MB : "+megAvailable);
		//Si hay menos de 100 MB no se usa ni el sonido ni la camara
		if(megAvailable < 100){
	          usarCamara = false;
	          usarSonido = false;
	    }
		else{
			usarCamara = sp.getBoolean("camara", false);
			usarSonido = sp.getBoolean("sonido", false);
		}
		//Si usarCamara es true creamos el directorio de almacenamiento de las grabaciones y obtenemos el objeto SurfaceView
		if(usarCamara){
			FileCache();
			this.prRecordInProcess = false;
			// Recordings go to the folder that FileCache picks: Lorranor on external storage when
			// it is mounted, else the app's cache dir.
			cVideoFilePath = cacheDir+"/";
			prSurfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
			prSurfaceHolder = prSurfaceView.getHolder();
			prSurfaceHolder.addCallback(this);
		    //Ya no es necesario a partir de Honeycomb
			prSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		    
		    // A single recorder is created per activity. stopRecording and surfaceDestroyed
		    // release it, and onDestroy when no recording ever started.
		    prMediaRecorder = new MediaRecorder();
		}
	}
	
	@Override
	public void onStart(){
	      super.onStart();
	}
	
	/**
	 * Función que inicia el juego
	 */
	public void iniciarJuego(){
		//Ponemos el texto en blanco
		text.setText("");
		//Mostramos la palabra
		mostrarPalabra();
		//Después de medio segundo iniciamos el tiempo
		new Handler().postDelayed(new Runnable(){
        	public void run() {
        		iniciarTiempo();
        	}
        }, 500);
		
		// Releases the ok lock set when the start pose was detected, so answers are accepted.
		ok = false;
	}
	/**
	 * Función para iniciar la cuenta atrás al inicio de cada turno
	 */
	public void cuentaAtras(){
		TextView tiempo = (TextView) findViewById(R.id.txtTexto);
        tiempo.setText(String.valueOf(4));
        tiempo.setTypeface(tf);
        tiempo.setTextColor(Color.RED);
        // Pre-game countdown: the text "4" becomes 4000 ms, ticking every 1000 ms. The final false
        // is passed to CountDown to tell it apart from the round timer.
        contador = new CountDown((Long.parseLong(tiempo.getText().toString())*1000), 1000, tiempo, getBaseContext(), this,false);
        contador.start();
        if(usarCamara){
			Thread thread = new Thread(new Runnable(){
			    @Override
			    public void run() {
			        startRecording();
			    }
			});
			try {
				thread.start();
				// join makes this method return only after startRecording has finished, so
				// recording is set up before the countdown continues.
				thread.join();
				thread.interrupt();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
	}
	/**
	 * Función para iniciar el tiempo de adivinación de la palabra en cada turno
	 */
	public void iniciarTiempo(){
		// Arms the five-second warning, which sonidoFin plays at most once per round.
		sonidofin = true;
		// Round length is read from the "tiempo" preference, 60 seconds by default. That gives
		// 60000 ms, ticking every 1000 ms.
		tiempo.setText(String.valueOf(sp.getInt("tiempo", 60)));
        tiempo.setTypeface(tf);
        tiempo.setTextSize(30);
        contador = new CountDown((Long.parseLong(tiempo.getText().toString())*1000), 1000, tiempo, getBaseContext(), this,true);
        contador.start();
		
	}
	/**
	 * Función que llamamos si se ha acertado o no la palabra en cada turno
	 * @param pasada true si se pasa la palabra, false si se acierta
	 */
	public void palabraAcertada(boolean pasada){
		//Solo si no se está procesando otro giro
		if(ok == false){
			//Obtenemos layout, texto y asignamos tipo letra
			ly = (LinearLayout) findViewById(R.id.palabra);
			text = (TextView) findViewById(R.id.txtTexto);
			text.setTypeface(tf);
			// Feedback labels are never stored as words. A word already in lp is not added twice.
			if(!text.getText().toString().equals("Correcto") && !text.getText().toString().equals("Paso")){
				if(!lp.contains(text.getText().toString())){
					lp.add(text.getText().toString());
				}
			}

			if(pasada == true){
				//Obtenemos un archivo de audio en este caso un mp3 y lo reproducimos
				if(usarSonido){
					MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.fallo);
					mp.start();
				}
				// An answer counts only when its word was just added to lp. If a label still shows,
				// or the word was already in lp, no 0 or 1 is added to la.
				if(lp.size() > la.size())
					la.add(0); //0 si no acertado
				//Cambiamos color de fondo y texto
				ly.setBackgroundColor(Color.RED);
				text.setText("Paso");
			}
			else{
				//Obtenemos un archivo de audio en este caso un mp3 y lo reproducimos
				if(usarSonido){
					MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.acierto);
					mp.start();
				}
				if(lp.size() > la.size())
					la.add(1); //1 si acertado
				ly.setBackgroundColor(Color.GREEN);
				text.setText("Correcto");

			}
			//Transcurrido 1 segundo ponemos de nuevo el recurso del fondo
			new Handler().postDelayed(new Runnable(){
		    	public void run() {
		    		//Ponemos el fondo de nuevo
		    		((LinearLayout) findViewById(R.id.palabra)).setBackgroundResource(R.drawable.fondopalabras);
			        text = (TextView) findViewById(R.id.txtTexto);
		        		     
		    	}
		    }, 1000);
	
			//Siempre lo mostramos pero transcurrido medio segundo para que de tiempo a ver el cambio
			new Handler().postDelayed(new Runnable(){
		    	public void run() {
		    		mostrarPalabra();
		    	}
		    }, 500);
		}
	}
	
	
	public void seleccionarLista(){
	    if(categoria.equals("Animales"))
	    	listaActual = ls.getAnimales();
	    else if(categoria.equals("Famosos"))
	    	listaActual = ls.getFamosos();
	    else if(categoria.equals("Peliculas"))
	    	listaActual = ls.getPeliculas();
	    else if(categoria.equals("Acciones"))
	    	listaActual = ls.getAcciones();
	    else if(categoria.equals("AccionesParejas"))
	    	listaActual = ls.getAccionesparejas();
	    else if(categoria.equals("SeriesTV"))
	    	listaActual = ls.getSeriestv();
	    else if(categoria.equals("PersonajesFiccion"))
	    	listaActual = ls.getPersonajesficcion();

	}
	
	public void mostrarPalabra(){
		//Comprobar si la lista está vacia y si es cargar una nueva
        if(listaActual.isEmpty()){ 
        	// The category can still be null here, so it falls back to the intent extra and then
        	// to "Acciones" before the list is refilled.
        	if(categoria == null)
        		categoria = getIntent().getExtras().getString("categoria");
        	if(categoria == null)
        		categoria = "Acciones";
        		
        	listaActual = ls.inicializarLista(categoria);
        	
        } 
        
		//Ponemos la fuente de palabra
        text.setTypeface(tf);
		text = (TextView) findViewById(R.id.txtTexto);
		text.setTextColor(Color.BLACK);
		text.setTextSize(60);
		
		//Obtenemos una palabra aleatoria de la lista y la ponemos en line
		Random rand = new Random();
	    // nextInt throws when the size is 0, so the refill above must come first.
	    int random = rand.nextInt(listaActual.size());
	    line = listaActual.get(random);
		
		//Poner la palabra en text
		new Handler().postDelayed(new Runnable(){
	    	public void run() {
	    		// line is a field that is read when this runs, 500 ms later, not when the word is
	    		// chosen.
	    		text.setText(line);
	    	}
	    }, 500);
		// Removing the chosen word means it does not repeat until the list is empty and gets
		// refilled.
		listaActual.remove(random);
	}
	
	/**
	 * Counts the lines of the asset named by the argument.
	 */
	public int countLine(String categoria) throws IOException {
	    int lineas = 0;
	    BufferedReader br = new BufferedReader(new InputStreamReader(getAssets().open(categoria)));
	    while (br.readLine() != null) {
	        lineas++;
	    }
	    br.close();
	    return lineas;
	}
	/**
	 * Función para reproducir un sonido que indica que quedan 5 segs en cada turno
	 */
	public void sonidoFin(){
		// Plays only once per round: sonidofin is cleared whatever the sound setting is.
		if((sonidofin)&&(usarSonido)){
			MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.tiempo5sg);
			mp.start();
		}
		sonidofin = false;

	}
	

	/**
	 * 
	 * Función para finalizar la partida y mostrar la lista de palabras y si ha
	 * sido o no acertada.
	 */
	public void fin() {
		 
		// Para evitar que lo haga varias veces
		ok = true;
	
		
		// Añadimos la última palabra para mostrarla, salvo que aún se vea "Correcto" o "Paso"
		if(!text.getText().toString().equals("Correcto") && !text.getText().toString().equals("Paso"))
			lp.add(text.getText().toString());
		// The word showing at time-out counts as 0, which keeps lp and la the same length for the
		// results screen.
		if(lp.size() > la.size())
			la.add(0); //0 si no acertado
		// Ponemos en blanco las 2 text views
		text.setText("");
		tiempo.setText("");
		Object lock = new Object();
		synchronized (lock) {
			text2 = (TextView) findViewById(R.id.txtTexto);
			text2.setTextColor(Color.BLACK);
			text2.setText("FIN");
		}

		if (usarSonido) {
			// Obtenemos un archivo de audio en este caso un mp3 y lo
			// reproducimos
			MediaPlayer mp = MediaPlayer.create(getApplicationContext(),
					R.raw.fin);
			mp.start();

		}

		// Ponemos la fuente MarkerFelt.otf
		tf = Typeface.createFromAsset(getAssets(), "MarkerFelt.otf");
		text2.setTypeface(tf);
		// Esperar 1 segundo
		new Handler().postDelayed(new Runnable() {
			public void run() {
				partidaTerminada();

			}
		}, 1000);

	}
	
	public void partidaTerminada(){
		Intent intent = new Intent(this, PartidaTerminada.class);
		intent.putExtra("listaPalabras", lp);
		intent.putExtra("listaacertados", la);
		intent.putExtra("categoria",categoria);
		if((prRecordInProcess)){
			// The path must be read before stopRecording. The file is kept and handed to the
			// results screen.
			intent.putExtra("path",prRecordedFile.getAbsolutePath());
			stopRecording();
		}
		startActivity(intent);
		// finish keeps the game from being reached again with Back.
		finish();
	}
	
	
	@Override
	protected void onResume() {
		// A recording still running when the screen resumes is stopped, and its file is deleted
		// rather than kept.
		if((prRecordInProcess)){
			surfaceDestroyed(this.prSurfaceHolder);
			if (prRecordedFile.exists()){
				prRecordedFile.delete();
			}
		}
		super.onResume();
		SensorManager sm = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
	    List<Sensor> sensors = sm.getSensorList(Sensor.TYPE_ACCELEROMETER);
	    
	    if(sensors.size()>0){
	      sm.registerListener(this, sensors.get(0), SensorManager.SENSOR_DELAY_GAME);
	    }
	}

	@Override
	protected void onStop() {
		// Leaving the screen mid-game discards the recording. The sensor is unregistered so tilts
		// stop being processed.
		if((prRecordInProcess)){
			surfaceDestroyed(this.prSurfaceHolder);
			if (prRecordedFile.exists()){
				prRecordedFile.delete();
			}
		}
		// Unregister the listener
		SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sm.unregisterListener(this);
		super.onStop();
		}

	@Override
	protected void onDestroy() {
		if(prMediaRecorder != null)
			prMediaRecorder.release();
		super.onDestroy();
	}
	
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    @Override
	public void onBackPressed(){
    	// Back also discards the recording. The countdown is cancelled so it cannot fire fin after
    	// finish.
    	if((prRecordInProcess)){
			surfaceDestroyed(this.prSurfaceHolder);
			if (prRecordedFile.exists()){
				prRecordedFile.delete();
			}
		}
    	super.onBackPressed();
        finish();
        if(contador!=null)
        	contador.cancel();

	}


	public void onSensorChanged(SensorEvent event) {
	    synchronized (this) {
	      long current_time = event.timestamp;
	      
	      curX = event.values[SensorManager.DATA_X];
	      curY = event.values[SensorManager.DATA_Y];
	      curZ = event.values[SensorManager.DATA_Z];

	      // Previous values that are all zero count as the first reading. The baseline is copied
	      // from it, so time_difference is 0 and nothing is evaluated on this event.
	      if(prevX == 0 && prevY == 0 && prevZ == 0){
	        last_update = current_time;
	        prevX = curX;
	        prevY = curY;
	        prevZ = curZ; 
	      }
	      long time_difference = current_time - last_update;
	      
	      if(time_difference > 0) {
	        // event.timestamp is in nanoseconds, so movement is a change per nanosecond. For
	        // example, a change of 0.5 over 20,000,000 ns (20 ms) gives 2.5E-8, which is below
	        // 1E-7 and ignored.
	        float movement = Math.abs((curX+curY+curZ) - (prevX-prevY-prevZ))/time_difference;
	        float min_movement = 1E-7f;
	        if (movement > min_movement) {
	          // While ok is true (a start or an answer is in progress, or fin is running), tilts
	          // are ignored.
	          if (!ok) {
	        	 if(!empezar){
		         	 // A new answer needs volverContestar, which is set only after the phone has
		         	 // come back upright. This stops one tilt from answering several words.
		         	 if(volverContestar){
		        		 // Screen turned down (Z below -8) counts as a hit. palabraAcertada(false)
		        		 // records it as correct.
		        		 if ((curX<4)&&(curZ<-8)){
		        			 //Se llama al método de acierto						 
				    		palabraAcertada(false);	
		        			volverContestar = false;
	            		 }
				    	 else if((curX<5)&&(curZ>8)){
				    		//Se llama al método de paso						 
				    		palabraAcertada(true);						 				    										 
							volverContestar = false;
							
	            		}
		        	 }
			    	 // Upright on the forehead: X between 8 and 10 and Z close to 0. This position
			    	 // re-arms the next answer.
			    	 if(((curX<10)&&(curX>8)) && ((curZ>-2)&&(curZ<2))){
			    		 volverContestar = true;
	            	 }
	        	 }
	             else if(((curX<10)&&(curX>8)) && ((curZ>-2)&&(curZ<2))&&(curZ !=0)){
            		 ok = true;
            		 empezar = false;
	            	 //Inicia el contador
            	  	 cuentaAtras();
	             }
	          }
	          
	        }
	        // The baseline moves only when time has advanced, so readings with the same or an
	        // older timestamp are dropped.
	        prevX = curX;
	        prevY = curY;
	        prevZ = curZ;
	        last_update = current_time;
	      }
	    }
	    }
	
	/**
	 * Función para crear directorios para almacenar los ficheros de Lorranor
	 */
	private void FileCache(){
		if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) //Si está montada la tarjeta que cree el directorio en ella
			cacheDir = new File(android.os.Environment.getExternalStorageDirectory(),"Lorranor");
		else //Si no es que usa el movil solamente
			cacheDir = getCacheDir();

		// mkdirs creates the missing parents too. Its result is not checked.
		if(!cacheDir.exists()) //Si no existe el directorio
			cacheDir.mkdirs(); //Lo creamos
		
		File card_folder = new File(cacheDir, "cards");
        if(!card_folder.exists()) //Si no existe el directorio Lorranor/cards
            card_folder.mkdirs(); //Creamos
       
    }
	

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		CameraInfo cameraInfo = new CameraInfo();
		int cameraCount = 0;
		cameraCount = Camera.getNumberOfCameras();
		  // With more than one camera, the front camera is used. If several are front-facing, the
		  // last one that opens wins.
		  if(cameraCount > 1){
		    //Buscamos la camara frontal
		    for ( int camIdx = 0; camIdx < Camera.getNumberOfCameras(); camIdx++ ) {
		         Camera.getCameraInfo( camIdx, cameraInfo );
		         if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) {
		              try {
		            	  this.prCamera = Camera.open( camIdx  );
		              } catch (RuntimeException e) {
		                  Log.i("Camera failed to open: " , e.getLocalizedMessage());
		              }
		           }
		      }
		  }
		  else{
			//Obtenemos referencia de la camara que va a usar el recorder
			  this.prCamera = Camera.open();
		  }
		  // If no camera was opened, the game ends, because startRecording needs prCamera.
		  if(this.prCamera == null){
	            Toast.makeText(this, "Camera is not available!",Toast.LENGTH_SHORT).show();
	            finish();
	      }

		
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The recorder must be stopped before release. The camera is locked back before its
		// preview is stopped and it is released.
		if((this.prRecordInProcess)){
            this.prMediaRecorder.stop();
            this.prMediaRecorder.reset();
            this.prMediaRecorder.release();
            this.prRecordInProcess = false;
        }
        if(this.prCamera != null){
                this.prCamera.lock();
                this.prCamera.stopPreview();
                this.prCamera.release();
                this.prCamera = null;
        }
		
	}
	
	/**
	 * The MediaRecorder call order is required: unlock and set the camera, then the sources,
	 * profile, output, preview, prepare and start. Setting the sources before setProfile is what
	 * lets the profile apply.
	 */
	private boolean startRecording(){
		
	        //Paramos la vista previa
	        this.prCamera.stopPreview();
	        
	        try {
	            this.prCamera.unlock();
	            
	            this.prMediaRecorder.setCamera(this.prCamera);
	            this.prMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER); //Audio del microfono
	            this.prMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA); //Actualmente solo 1 tipo de fuente de video(Camara)
	            
	            //Formato de grabación(CALIDAD) obtenido de un CamcorderProfile
	            // Use the lower quality
	            CamcorderProfile cf = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
	              
	            // Usamos la mayor calidad disponible entre 480p, CIF y baja
	            if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P ))
	                cf = CamcorderProfile.get(CamcorderProfile.QUALITY_480P );
	            else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_CIF ))
	                cf = CamcorderProfile.get(CamcorderProfile.QUALITY_CIF);
	            else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_LOW ))
	                cf = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
	            this.prMediaRecorder.setProfile(cf);
	             
	            // The file name is the current time in milliseconds, so each round gets a new
	            // .mp4.
	            this.prRecordedFile = new File (cVideoFilePath+String.valueOf(System.currentTimeMillis())+".mp4");
	   
	            this.prMediaRecorder.setOutputFile(prRecordedFile.getPath());
	      
	            //Para que se vea lo que se está capturando en el SurfaceHolder
	            if (prSurfaceHolder == null) {
	                // Create our Preview view and set it as the content of our activity.
	                prSurfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
	                prSurfaceHolder = prSurfaceView.getHolder();
	                prSurfaceHolder.addCallback(this);
	                //Ya no es necesario a partir de Honeycomb
	                prSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	            }
	            // Needs a surface that already exists. If it does not, the holder is created again
	            // before this call.
	            this.prMediaRecorder.setPreviewDisplay(prSurfaceHolder.getSurface());
	            this.prMediaRecorder.prepare();
	            this.prMediaRecorder.start();
	            this.prRecordInProcess = true; 
	            return true;
	        } 
	        catch (IOException | RuntimeException e) {
	            e.printStackTrace();
	            // On a failure the flag stays false, so no stop path touches the recorder. The
	            // recorder is reset and the camera locked back for the surface to release it.
	            this.prMediaRecorder.reset();
	            this.prCamera.lock();
	            return false;
	        }
	   }
	
	@SuppressLint("DefaultLocale")
	private void stopRecording(){
		            
		            // Safe to call when not recording: each step is guarded and prCamera is set to
		            // null afterwards.
		            if(this.prRecordInProcess){
		                   this.prMediaRecorder.stop();
		                   this.prMediaRecorder.reset();
		                   this.prMediaRecorder.release();
		                   this.prRecordInProcess = false;
		            }
		            if(this.prCamera != null){
		                   this.prCamera.lock();
		                   this.prCamera.stopPreview();
		                   this.prCamera.release();
		                   this.prCamera = null;
		            }
		   
		 }
	

}
