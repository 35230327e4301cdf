/*
 * Lets the player pick a word category from a portrait, full-screen expandable list and then
 * starts Juego with that category. onCreate initialises ListasSingleton with this activity, builds
 * the headers and their single description lines in prepareListData, and hands both to
 * ExpandableListAdapter. The listeners keep one group open at a time. Tapping a description
 * converts the group position to a category number, which categoria turns into a "categoria"
 * extra. A banner ad is requested only when an active network is reported; otherwise the ad view
 * is removed.
 */
package com.lorranor.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.lorranor.singleton.ListasSingleton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EleccionJuego extends Activity {

	ExpandableListView expListView;
	ExpandableListAdapter listAdapter;
	HashMap<String, List<String>> listDataChild;
	List<String> listDataHeader;
	ListasSingleton lista;
	View v;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_eleccion_juego);

		// The shared list object is fetched and given this activity before the category list is
		// built or any game is started.
		this.lista = ListasSingleton.getInstance();
		lista.init(EleccionJuego.this);

		expListView = (ExpandableListView) findViewById(R.id.lvExp);

		// Must run before the adapter is created, since listDataHeader and listDataChild stay null
		// until this call fills them.
		prepareListData();

		listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
		expListView.setAdapter(listAdapter);

		expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {



				// Returning false leaves the group click unconsumed, so the list still expands or
				// collapses the group itself, and the expand listener below runs on expansion.
				return false;
			}
		});

		expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			// Remembers the last expanded group, with -1 meaning none yet. Expanding group 5 after
			// group 3 collapses 3 and stores 5, so opening a new group closes the previous one.
			int previousItem = -1;
			@Override
			public void onGroupExpand(int groupPosition) {
				//collapse the old expanded group, if not the same
				//as new group to expand
				if(groupPosition != previousItem )
					expListView.collapseGroup(previousItem);
				previousItem = groupPosition;

			}
		});

		// Each group has one child, so any child tap stands for its group. For example, a tap
		// under group 4, "peliculasdisney", calls categoria with 3 and starts Juego with
		// "PeliculasDisney".
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				// The group position, not the child position, gives the category. Group 0 is
				// "navidad", which categoria maps at 13; the other groups follow one index behind.
				categoria(v, groupPosition == 0 ? 13 : groupPosition - 1);
				// The tapped group is collapsed right after Juego is requested, so the list is
				// closed when this screen is shown again.
				expListView.collapseGroup(groupPosition);
				return false;
			}
		});

		//Mirar si hay conexion para cargar o no el ad
		RelativeLayout adscontainer = (RelativeLayout)
				findViewById(R.id.adsContainer);
		AdView adView = (AdView) findViewById(R.id.adView);
		// With a connection the banner is made visible and loaded. Without one it is taken out of
		// the container, so it takes up no layout space.
		if(isNetworkConnected()) {

			adView.setVisibility(View.VISIBLE);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} else {
			adscontainer.removeView(adView);
		}
	}

	/**
	 * Numbers 0 to 13 each select one category name for the "categoria" extra. A number outside
	 * that range matches no case, and Juego is still started, just without the extra. The view
	 * argument is not read.
	 */
	public void categoria(View view, int numCategoria) {
		Intent intent = new Intent(EleccionJuego.this , Juego.class);

		switch (numCategoria) {
		case 0:		
			intent.putExtra("categoria", "Acciones");
			break;
		case 1:
			intent.putExtra("categoria", "AccionesParejas");
			break;
		case 2:
			intent.putExtra("categoria", "Animales");
			break;
		case 3:
			intent.putExtra("categoria", "PeliculasDisney");
			break;
		case 4:
			intent.putExtra("categoria", "Peliculas");
			break;
		case 5:
			intent.putExtra("categoria", "PaisesEuropeos");
			break;
		case 6:
			intent.putExtra("categoria", "Famosos");
			break;
		case 7:
			intent.putExtra("categoria", "Objetos");
			break;
		case 8:
			intent.putExtra("categoria", "PersonajesFiccion");
			break;
		case 9:
			intent.putExtra("categoria", "Profesiones");
			break;
		case 10:
			intent.putExtra("categoria", "SeriesTV");
			break;
		case 11:
			intent.putExtra("categoria", "Emociones");
			break;
		case 12:
			intent.putExtra("categoria", "CapitalesEuropeas");
			break;
        case 13:
            intent.putExtra("categoria", "Navidad");
            break;

		}
		EleccionJuego.this.startActivity(intent);
	}



	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();

	}
	/**
	 * Returns true exactly when the system reports an active network entry. The entry's connection
	 * state is not inspected.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			// There are no active networks.
			return false;
		} else
			return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applies the custom enter and exit animations to the transition that follows finishing
		// this screen.
		overridePendingTransition(R.anim.entra_abajo, R.anim.sale_arriba);
	}

	/*
	 * Preparing the list data
	 */
	private void prepareListData() {
		// Fresh lists are built on each call. The header order fixes the group positions, with
		// "navidad" at 0 and "capitaleseuropeas" at 13. The child click listener turns those
		// positions into category numbers 13 and 12.
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		// Adding header data
		listDataHeader.add("navidad");
		listDataHeader.add("acciones");
		listDataHeader.add("accionesparejas");
		listDataHeader.add("animales");
		listDataHeader.add("peliculasdisney");
		listDataHeader.add("peliculas");
		listDataHeader.add("paiseseuropeos");
		listDataHeader.add("famosos");
		listDataHeader.add("objetos");
		listDataHeader.add("personajesficcion");
		listDataHeader.add("profesiones");
		listDataHeader.add("seriestv");
		listDataHeader.add("emociones");
		listDataHeader.add("capitaleseuropeas");


		// Adding child data
		List<String> navidad = new ArrayList<String>();
		// Every header gets exactly one child string, which the list shows as that group's
		// description.
		navidad.add("¡Saca tu espiritud navideño!\n Da pistas sobre esta lista de palabras relacionadas con la navidad.");

		// Adding child data
		List<String> acciones = new ArrayList<String>();
		acciones.add("Representa sin hablar la acción de la tarjeta para tus compañeros de equipo.\n\n Para hacerlo más difícil no hagas ningún sonido.");

		// Adding child data
		List<String> accionesparejas = new ArrayList<String>();
		accionesparejas.add("Representa en pareja o grupo sin hablar la acción de la tarjeta.\n\n Para hacerlo más difícil no hagas ningún sonido.");

		// Adding child data
		List<String> animales = new ArrayList<String>();
		animales.add("Trata de explicar el animal de la tarjeta.\n\n ¿Muy fácil? Trata de hacerlo con gestos o sonidos.");

		// Adding child data
		List<String> famosos = new ArrayList<String>();
		famosos.add("¿Eres un freaky del mundo del famoseo? Da pistas a tus compañeros para que adivinen al famoso que esta en la tarjeta.\n\n Para complicarlo más un poco no uses nombres de otros famosos.");

		// Adding child data
		List<String> peliculas = new ArrayList<String>();
		peliculas.add("¿Preparado para jugar a las peliculas? Da pistas a tus compañeros para que adivinen la pelicula de la tarjeta sin decir ninguna palabra del título.\n\n ¿Quieres hacerlo más difícil? No digas los nombres de los personajes o de los actores");

		// Adding child data
		List<String> personajesficcion = new ArrayList<String>();
		personajesficcion.add("¿Te gusta la ciencia ficción? Trata de adivinar todo los personajes de ficción que puedas antes de que se acabe el tiempo.\n\n Para complicarlo un poco no digas a que pelicula o serie pertenecen.");

		// Adding child data
		List<String> seriestv = new ArrayList<String>();
		seriestv.add("¿Crees que eres un serieadicto? Es hora de demostrarlo. Da pistas a tus compañeros para que adivinen de que serie se trata.\n Para hacerlo más interesante no digas los nombres de los personajes.");

		// Adding child data
		List<String> objetos = new ArrayList<String>();
		objetos.add("Da pistas a tus compañeros para que adivinen de que el objeto.\n Para hacerlo más difícil intenta hacerlo con gestos.");

		// Adding child data
		List<String> capitaleseu = new ArrayList<String>();
		capitaleseu.add("¿Eres el geografo del grupo? Da pistas para que adivinen la capital europea.");

		// Adding child data
		List<String> emociones = new ArrayList<String>();
		emociones.add("Esta es la lista para los actores y las actrices.\n ¡Demuestra tu habilidad actuando!");

		// Adding child data
		List<String> paiseseu = new ArrayList<String>();
		paiseseu.add("¿Eres el geografo del grupo? Da pistas a tus compañeros para que adivinen el país.");

		// Adding child data
		List<String> pelidisney = new ArrayList<String>();
		pelidisney.add("Saca el niño que llevas dentro con las peliculas Disney.\nPara hacerlo más difícil intenta no decir nombres de los personajes.");

		// Adding child data
		List<String> profesiones = new ArrayList<String>();
		profesiones.add("Demuestra tu habilidad mostrando tus mil y una cara.\n Sientete como un camaleón y actua todas las profesiones.");

		// Keys are read back from listDataHeader so each matches its header string exactly; for
		// example, get(4) is "peliculasdisney" and maps to pelidisney. A HashMap keeps no
		// insertion order, so adding navidad last has no effect on order, which only
		// listDataHeader holds.
		listDataChild.put(listDataHeader.get(1), acciones); // Header,
		// Child
		listDataChild.put(listDataHeader.get(2), accionesparejas);
		listDataChild.put(listDataHeader.get(3), animales);
		listDataChild.put(listDataHeader.get(4), pelidisney);
		listDataChild.put(listDataHeader.get(5), peliculas);
		listDataChild.put(listDataHeader.get(6), paiseseu);
		listDataChild.put(listDataHeader.get(7), famosos);
		listDataChild.put(listDataHeader.get(8), objetos);
		listDataChild.put(listDataHeader.get(9), personajesficcion);
		listDataChild.put(listDataHeader.get(10), profesiones);
		listDataChild.put(listDataHeader.get(11), seriestv);
		listDataChild.put(listDataHeader.get(12), emociones);
		listDataChild.put(listDataHeader.get(13), capitaleseu);
        listDataChild.put(listDataHeader.get(0), navidad);

	}
}
