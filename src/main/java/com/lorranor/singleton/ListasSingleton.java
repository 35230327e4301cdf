/*
 * Keeps one process-wide set of word lists, one per game category, each read from an asset text
 * file. getInstance creates the instance lazily under a lock. init stores the Context and replaces
 * every list with a fresh one from inicializarLista. Until init runs, each getter returns the
 * empty list created with the field. Getters hand out the stored list itself, and setters swap the
 * reference outright.
 */
package com.lorranor.singleton;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Process-wide holder of the word lists; init must be called with a Context before
 * inicializarLista or any list holds content.
 */
public class ListasSingleton {
	
	
	
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static ListasSingleton INSTANCE = null;

    /**
     * Source of the asset files; set by init and read by inicializarLista.
     */
    private Context context;
	
	/**
	 * Each list starts empty and is replaced, not filled, by init.
	 */
	private ArrayList<String> animales = new ArrayList<String>();
	private ArrayList<String> peliculas = new ArrayList<String>();
	private ArrayList<String> famosos = new ArrayList<String>();
	private ArrayList<String> acciones = new ArrayList<String>();
	private ArrayList<String> accionesparejas = new ArrayList<String>();
	private ArrayList<String> seriestv = new ArrayList<String>();
	private ArrayList<String> personajesficcion = new ArrayList<String>();
	private ArrayList<String> objetos = new ArrayList<String>();
	private ArrayList<String> capitaleseu = new ArrayList<String>();
	private ArrayList<String> emociones = new ArrayList<String>();
	private ArrayList<String> paiseseu = new ArrayList<String>();
	private ArrayList<String> pelidisney = new ArrayList<String>();
	private ArrayList<String> profesiones = new ArrayList<String>();
	
	// Whenever some thread wants to create the instance this method
	// is executed
	private static synchronized void createInstance()
	{
	    // The check is repeated inside the lock, so two threads that both pass the unlocked check
	    // in getInstance still create only one instance.
	    if (INSTANCE == null) {
	        INSTANCE = new ListasSingleton();
	    }
	}

	// This functions will be called to get the instance
	public static ListasSingleton getInstance()
	{
	    // Skips the lock once the instance exists.
	    if (INSTANCE == null) {
	        createInstance();
	    }
	    return INSTANCE;
	}
	
	
/**
 * Reads the named asset file one line per entry, including empty lines; if opening or reading
 * fails the lines read so far, possibly none, are returned. The reader is closed once read.
 */
public  ArrayList<String> inicializarLista(String nombrelista){

		
		ArrayList<String> lin = new ArrayList<String>();
		
		try {
			// The asset name is used exactly as given, with no extension added. A null context,
			// when init has not run, throws NullPointerException here, and IOException does not
			// catch it.
			InputStream is = this.context.getAssets().open(nombrelista);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			
			// Each line, without its terminator, becomes one entry in file order; a three-line
			// file gives a list of size 3.
			String linea = br.readLine();
			while(linea!=null){
				lin.add(linea);
				linea = br.readLine();
			}
			br.close();
		
			
		} catch (IOException e) {
			e.printStackTrace();
		}

		
	
		return lin;	
		
	}


    /**
     * Must run before any list has content. Calling it again reloads every list from the assets
     * and replaces earlier references, including lists set through setters.
     */
    public void init(Context c) {


        this.context = c;

        // Field names and asset names differ in places; for example, capitaleseu is read from
        // CapitalesEuropeas.
        animales = this.inicializarLista("Animales");
        famosos = this.inicializarLista("Famosos");
        peliculas = this.inicializarLista("Peliculas");
        acciones = this.inicializarLista("Acciones");
        accionesparejas = this.inicializarLista("AccionesParejas");
        seriestv = this.inicializarLista("SeriesTV");
        personajesficcion = this.inicializarLista("PersonajesFiccion");
        objetos = this.inicializarLista("Objetos");
        capitaleseu = this.inicializarLista("CapitalesEuropeas");
        emociones = this.inicializarLista("Emociones");
        paiseseu = this.inicializarLista("PaisesEuropeos");
        pelidisney = this.inicializarLista("PeliculasDisney");
        profesiones = this.inicializarLista("Profesiones");
    }

	/**
	 * Returns the stored list itself, so a caller's changes are seen by every other caller.
	 */
	public ArrayList<String> getCapitaleseu() {
		return capitaleseu;
	}

	/**
	 * Replaces the reference; a later init call overwrites it.
	 */
	public void setCapitaleseu(ArrayList<String> capitaleseu) {
		this.capitaleseu = capitaleseu;
	}

	public ArrayList<String> getEmociones() {
		return emociones;
	}

	public void setEmociones(ArrayList<String> emociones) {
		this.emociones = emociones;
	}

	public ArrayList<String> getPaiseseu() {
		return paiseseu;
	}

	public void setPaiseseu(ArrayList<String> paiseseu) {
		this.paiseseu = paiseseu;
	}

	public ArrayList<String> getPelidisney() {
		return pelidisney;
	}

	public void setPelidisney(ArrayList<String> pelidisney) {
		this.pelidisney = pelidisney;
	}

	public ArrayList<String> getProfesiones() {
		return profesiones;
	}

	public void setProfesiones(ArrayList<String> profesiones) {
		this.profesiones = profesiones;
	}

	public ArrayList<String> getAnimales() {
		return animales;
	}

	public void setAnimales(ArrayList<String> animales) {
		this.animales = animales;
	}

	public ArrayList<String> getPeliculas() {
		return peliculas;
	}

	public void setPeliculas(ArrayList<String> peliculas) {
		this.peliculas = peliculas;
	}

	public ArrayList<String> getFamosos() {
		return famosos;
	}

	public void setFamosos(ArrayList<String> famosos) {
		this.famosos = famosos;
	}

	public ArrayList<String> getAcciones() {
		return acciones;
	}

	public void setAcciones(ArrayList<String> acciones) {
		this.acciones = acciones;
	}

	public ArrayList<String> getAccionesparejas() {
		return accionesparejas;
	}

	public void setAccionesparejas(ArrayList<String> accionesparejas) {
		this.accionesparejas = accionesparejas;
	}

	public ArrayList<String> getSeriestv() {
		return seriestv;
	}

	public void setSeriestv(ArrayList<String> seriestv) {
		this.seriestv = seriestv;
	}

	public ArrayList<String> getPersonajesficcion() {
		return personajesficcion;
	}

	public void setPersonajesficcion(ArrayList<String> personajesficcion) {
		this.personajesficcion = personajesficcion;
	}

	public ArrayList<String> getObjetos() {
		return objetos;
	}

	public void setObjetos(ArrayList<String> objetos) {
		this.objetos = objetos;
	}
	
	
	
	

}
