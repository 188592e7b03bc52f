/*
 * Robolectric tests for the before-travelling and after-travelling centre lists, their adapter,
 * the path with GPS off, and the tab bar. Before each test the database is prepared, location
 * permissions are granted, and a shadow LocationManager is kept so each test can set a last known
 * position or push updates. A test then opens a screen, advances the main looper so the list
 * fills, and checks row order, row texts and the intents the screen starts.
 */
package com.obvalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalia.datos.Centro;
import com.obvalia.datos.CentrosAdapter;
import com.obvalia.util.DataBaseHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class CentrosTest {

	/**
	 * Shadow of the application's LocationManager, used to feed fake positions to the screens.
	 */
	private ShadowLocationManager gps;

	@Before
	public void preparaBaseYPosicion() throws Exception {
		DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
		// Prepares obvalia.db before any screen opens; unaComillaEnUnCentroNoVaciaLaLista later
		// writes to that same file.
		db.createDataBase();
		db.close();
		// With both permissions granted, the screens can read the location without any request
		// step.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
	}

	/**
	 * Builds a GPS-provider fix at the given coordinates; MapasTest reuses it.
	 */
	static Location posicion(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	private static String fila(ListActivity activity, int posicion, int id) {
		// Asks the adapter for a new row view at that position, so the check does not depend on
		// which rows the ListView has laid out.
		View fila = activity.getListAdapter().getView(posicion, null, activity.getListView());
		return ((TextView) fila.findViewById(id)).getText().toString();
	}

	private static <T extends ListActivity> T abreTrasLaCuentaAtras(Class<T> clase) {
		T activity = Robolectric.setupActivity(clase);
		// Moves the main looper's clock forward one second so work the screen posted with a delay
		// runs before the test reads the adapter.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return activity;
	}

	private static Intent siguiente(Activity activity, Class<?> destino) {
		// Each call takes the oldest intent not yet consumed, so successive calls check started
		// screens in the order they were started.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(destino.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void pulsaFila(ListActivity activity, int posicion) {
		ListView lista = activity.getListView();
		// The row view is built anew from the adapter, and both the position and the id passed are
		// the row's position.
		lista.performItemClick(activity.getListAdapter().getView(posicion, null, lista), posicion, posicion);
	}

	@Test
	public void antesDeViajarListaLosCentrosMasCercanosPrimero() {
		gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, posicion(37.39, -5.98));
		AntesDeViajar activity = abreTrasLaCuentaAtras(AntesDeViajar.class);

		// From Seville all four before-travelling centres are listed, with the nearest one,
		// Sevilla, in row 0.
		assertEquals(4, activity.getListAdapter().getCount());
		assertEquals("Sevilla", fila(activity, 0, R.id.nombre_lugar));
		assertEquals("Centro de Vacunación Internacional de Sevilla", fila(activity, 0, R.id.descripcion_lugar));
		assertEquals("Madrid", fila(activity, 1, R.id.nombre_lugar));
		// The distance text shown in row 1 must equal the distancia field of the activity's second
		// centre.
		assertEquals(activity.centros.get(1).distancia, fila(activity, 1, R.id.distancia_lugar));

		// A new fix at Barcelona, delivered by idling the looper, re-sorts the list so Barcelona
		// moves to row 0.
		gps.simulateLocation(posicion(41.39, 2.17));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Barcelona", fila(activity, 0, R.id.nombre_lugar));

		pulsaFila(activity, 0);
		Intent ficha = siguiente(activity, InformacionCentro.class);
		assertEquals("Centro de Vacunación Internacional de Barcelona", ((Centro) ficha.getParcelableExtra(AntesDeViajar.CENTRO_ELEGIDO)).nombre);
		// Type 0 marks a before-travelling centre on the sheet's intent.
		assertEquals(0, ficha.getIntExtra("TipoCentro", -1));

		// Menu item 2 opens the map with all four centres and type 0; item 1 opens this same list
		// screen again.
		shadowOf(activity).clickMenuItem(2);
		Intent mapa = siguiente(activity, MapaObvaLiaActivity.class);
		assertEquals(4, mapa.<Centro>getParcelableArrayListExtra(AntesDeViajar.LISTA_CENTROS).size());
		assertEquals(0, mapa.getIntExtra(AntesDeViajar.TIPO_CENTRO, -1));
		shadowOf(activity).clickMenuItem(1);
		siguiente(activity, AntesDeViajar.class);
	}

	@Test
	public void despuesDeViajarListaSusCentros() {
		// Only the network provider has a position, and the screen still builds its list from it.
		gps.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, posicion(43.26, -2.93));
		DespuesDeViajar activity = abreTrasLaCuentaAtras(DespuesDeViajar.class);

		assertEquals(3, activity.getListAdapter().getCount());
		// In this list row 0's name field holds the centre's full name and its description field
		// holds the city, the other way round from the before-travelling list.
		assertEquals("Unidad de Medicina Tropical de Bilbao", fila(activity, 0, R.id.nombre_lugar));
		assertEquals("Bilbao", fila(activity, 0, R.id.descripcion_lugar));

		pulsaFila(activity, 2);
		Intent ficha = siguiente(activity, InformacionCentro.class);
		assertEquals("Unidad de Medicina Tropical de Barcelona", ((Centro) ficha.getParcelableExtra(DespuesDeViajar.CENTRO_ELEGIDO)).nombre);
		// Type 1 marks an after-travelling centre.
		assertEquals(1, ficha.getIntExtra("TipoCentro", -1));

		shadowOf(activity).clickMenuItem(2);
		Intent mapa = siguiente(activity, MapaObvaLiaActivity.class);
		ArrayList<Centro> lista = mapa.getParcelableArrayListExtra(DespuesDeViajar.LISTA_CENTROS);
		assertEquals("Unidad de Medicina Tropical de Bilbao", lista.get(0).nombre);
		assertEquals(1, mapa.getIntExtra(DespuesDeViajar.TIPO_CENTRO, -1));
		shadowOf(activity).clickMenuItem(1);
		siguiente(activity, DespuesDeViajar.class);
	}

	@Test
	public void unaComillaEnUnCentroNoVaciaLaLista() {
		// The database file is opened directly to store a name containing a double quote and a
		// backslash in row 3 of antes; bound arguments keep those characters out of the SQL text.
		SQLiteDatabase base = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("obvalia.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		base.execSQL("UPDATE antes SET nombre = ? WHERE _id = ?", new Object[] {"Centro \"La Cartuja\" \\ Sevilla", 3});
		base.close();
		gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, posicion(37.39, -5.98));
		AntesDeViajar activity = abreTrasLaCuentaAtras(AntesDeViajar.class);

		assertEquals(4, activity.getListAdapter().getCount());
		// The list still has all four rows, and row 0 shows the name with both characters
		// unchanged.
		assertEquals("Centro \"La Cartuja\" \\ Sevilla", fila(activity, 0, R.id.descripcion_lugar));
	}

	@Test
	public void elAdaptadorMuestraMasDe600Filas() throws Exception {
		JSONArray filas = new JSONArray();
		// The bound i <= 600 gives 601 rows, indices 0 to 600, and the test reads the last one.
		for (int i = 0; i <= 600; i++) {
			// Every key the row may read is present; all except name and uid are empty strings.
			filas.put(new JSONObject().put("name", "Centro " + i).put("descripcion", "").put("distancia", "").put("uid", "" + i).put("tipo", ""));
		}
		ListActivity activity = Robolectric.setupActivity(ListActivity.class);
		View fila = new CentrosAdapter(activity, filas).getView(600, null, activity.getListView());
		assertEquals("Centro 600", ((TextView) fila.findViewById(R.id.nombre_lugar)).getText().toString());
	}

	@Test
	public void sinGpsYAlSalirAntesDelSegundo() {
		// With GPS disabled, each list screen first sends the user to the location settings.
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		for (Class<? extends ListActivity> clase : Arrays.asList(AntesDeViajar.class, DespuesDeViajar.class)) {
			ActivityController<? extends ListActivity> pantalla = Robolectric.buildActivity(clase).setup();
			assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(pantalla.get()).getNextStartedActivity().getAction());
			// back from the settings with the GPS still off: the list stays
			pantalla.pause().resume();
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(shadowOf(pantalla.get()).getNextStartedActivity());

			// The latest dialog is captured before the screen is torn down, so it can be checked
			// after destroy.
			Dialog dialogo = ShadowDialog.getLatestDialog();
			pantalla.pause().stop().destroy();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// One second after destroy the dialog is closed and no adapter was set, so the delayed
			// fill did not run on the destroyed screen.
			assertFalse(dialogo.isShowing());
			assertNull(pantalla.get().getListAdapter());
		}
	}

	@Test
	public void laBarraDePestanasAbreCadaPantalla() {
		// Every tab is pressed from ContinentesActivity, and menu_1 starts ContinentesActivity
		// again.
		ContinentesActivity activity = Robolectric.setupActivity(ContinentesActivity.class);

		activity.findViewById(R.id.menu_2).performClick();
		siguiente(activity, AntesDeViajar.class);
		activity.findViewById(R.id.menu_3).performClick();
		siguiente(activity, DespuesDeViajar.class);
		activity.findViewById(R.id.menu_1).performClick();
		siguiente(activity, ContinentesActivity.class);
	}
}
