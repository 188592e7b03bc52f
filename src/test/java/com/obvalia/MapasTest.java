/*
 * Tests the centre sheet, the map of a single centre and the map of all centres. Setup prepares
 * the database, grants location permissions, and puts a Seville fix on whichever provider
 * getBestProvider picks for an empty Criteria, so screens that ask for the best provider get that
 * fix. The all-centres tests hold the list's background thread with a latch and poll the main
 * looper until the loading dialog closes.
 */
package com.obvalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.obvalia.datos.Centro;
import com.obvalia.util.DataBaseHelper;
import com.obvalia.util.HelloItemizedOverlay;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class MapasTest {

	private DataBaseHelper db;
	private ShadowLocationManager gps;
	private String mejor;

	@Before
	public void preparaBaseYPosicion() throws Exception {
		db = new DataBaseHelper(RuntimeEnvironment.getApplication());
		db.createDataBase();
		db.close();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		gps = shadowOf(lm);
		// false lets a disabled provider be picked as well, so setup always has a provider name to
		// store the fix under.
		mejor = lm.getBestProvider(new Criteria(), false);
		gps.setLastKnownLocation(mejor, CentrosTest.posicion(37.39, -5.98));
	}

	private static String texto(InformacionCentro activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void cerca(double esperado, double valor) {
		// A tolerance of 0.0001 degrees absorbs floating-point and microdegree rounding.
		assertEquals(esperado, valor, 0.0001);
	}

	@Test
	public void fichaDelCentroConSuMarcaYSuRuta() {
		// Centre 1 of type 0 is Madrid.
		Centro centro = db.DameInformacionCentro(1, 0);
		InformacionCentro activity = Robolectric.buildActivity(InformacionCentro.class,
				new Intent().putExtra(InformacionCentro.CENTRO_ELEGIDO, centro).putExtra("TipoCentro", 0)).setup().get();

		assertEquals("Centro de Vacunación Internacional de Madrid", texto(activity, R.id.titulo));
		assertEquals("Comunidad de Madrid", texto(activity, R.id.comunidad));
		// The address begins with a space and, for type 0, ends with " CP:" and the postal code.
		assertEquals(" Paseo del Prado 18 CP:28014", texto(activity, R.id.direccion));
		assertEquals("Madrid", texto(activity, R.id.localidad));
		assertEquals("900000001", texto(activity, R.id.telefono));
		assertEquals("Metro Atocha", texto(activity, R.id.transportes));
		GoogleMap map = ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.mapa)).getMap();
		// One marker on the centre, with the camera over it at zoom 12.
		assertEquals(1, map.markers.size());
		cerca(40.4168, map.markers.get(0).getPosition().latitude);
		cerca(-3.7038, map.camera.target.longitude);
		assertEquals(12, map.camera.zoom, 0);

		// Menu.FIRST opens MapaActivity carrying the same centre.
		shadowOf(activity).clickMenuItem(Menu.FIRST);
		Intent mapa = shadowOf(activity).getNextStartedActivity();
		assertEquals(MapaActivity.class.getName(), mapa.getComponent().getClassName());
		assertEquals(1, ((Centro) mapa.getParcelableExtra(InformacionCentro.CENTRO_ELEGIDO)).id);

		shadowOf(activity).clickMenuItem(Menu.FIRST + 2);
		Intent ruta = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, ruta.getAction());
		// The route runs from the last known position (saddr) to the centre (daddr).
		assertEquals("http://maps.google.com/maps?saddr=37.39,-5.98&daddr=40.4168,-3.7038", ruta.getDataString());
		// sin posicion conocida la ruta sale desde donde este el usuario
		gps.setLastKnownLocation(mejor, null);
		shadowOf(activity).clickMenuItem(Menu.FIRST + 2);
		assertEquals("http://maps.google.com/maps?daddr=40.4168,-3.7038", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void despuesDeViajarLaFichaNoLlevaCodigoPostal() {
		InformacionCentro activity = Robolectric.buildActivity(InformacionCentro.class,
				new Intent().putExtra(InformacionCentro.CENTRO_ELEGIDO, db.DameInformacionCentro(3, 1)).putExtra("TipoCentro", 1)).setup().get();

		assertEquals("Unidad de Medicina Tropical de Bilbao", texto(activity, R.id.titulo));
		// For type 1 the address has no CP part.
		assertEquals(" Plaza de Cruces 12", texto(activity, R.id.direccion));
	}

	private static void cerca(GeoPoint punto, double lat, double lng) {
		// GeoPoint keeps microdegrees, so 41387400 / 1E6 gives 41.3874.
		cerca(lat, punto.getLatitudeE6() / 1E6);
		cerca(lng, punto.getLongitudeE6() / 1E6);
	}

	@Test
	public void mapaDeUnCentro() {
		ActivityController<MapaActivity> pantalla = Robolectric.buildActivity(MapaActivity.class,
				new Intent().putExtra(InformacionCentro.CENTRO_ELEGIDO, db.DameInformacionCentro(2, 0))).setup();
		MapaActivity activity = pantalla.get();
		MapView mapView = (MapView) activity.findViewById(R.id.mapa);

		assertEquals(12, mapView.getZoomLevel());
		cerca(mapView.getMapCenter(), 41.3874, 2.1686);
		HelloItemizedOverlay marcas = (HelloItemizedOverlay) mapView.getOverlays().get(0);
		assertEquals(1, marcas.size());
		cerca(marcas.getItem(0).getPoint(), 41.3874, 2.1686);

		gps.simulateLocation(CentrosTest.posicion(41.0, 2.0));
		shadowOf(Looper.getMainLooper()).idle();
		// A location update raises the zoom from 12 to 15.
		assertEquals(15, mapView.getZoomLevel());

		pantalla.pause();
		// Pausing removes the location listener, and resuming registers exactly one again, not
		// two.
		assertTrue(gps.getLocationUpdateListeners().isEmpty());
		pantalla.resume();
		assertEquals(1, gps.getLocationUpdateListeners().size());
	}

	private static Dialog esperaLaCarga() throws Exception {
		Dialog carga = ShadowDialog.getLatestDialog();
		// Polls at most 100 times, 50 ms apart (about 5 s), idling the main looper each time, and
		// returns the dialog whether or not it closed, so the caller's assertion reports the
		// outcome.
		for (int i = 0; i < 100 && carga.isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return carga;
	}

	@Test
	public void mapaDeTodosLosCentros() throws Exception {
		// the list holds run() on its own thread until the screen is up
		final CountDownLatch suelta = new CountDownLatch(1);
		// The subclass is filled with the type 0 centres sorted from Seville, and any thread that
		// calls size blocks until the latch opens.
		ArrayList<Centro> centros = new ArrayList<Centro>(db.DameListadoCentros(37.39, -5.98, 0)) {
			@Override
			public int size() {
				try { suelta.await(); } catch (InterruptedException e) { }
				return super.size();
			}
		};
		MapaObvaLiaActivity activity = Robolectric.buildActivity(MapaObvaLiaActivity.class,
				new Intent().putExtra(AntesDeViajar.LISTA_CENTROS, centros).putExtra(AntesDeViajar.TIPO_CENTRO, 0)).setup().get();
		MapView mapView = (MapView) activity.findViewById(R.id.mapa);
		// The latch opens only after setup has returned and the map view is in hand.
		suelta.countDown();
		// run() leaves the map and the dialog to the main thread
		for (long fin = System.nanoTime() + 5000000000L; shadowOf(Looper.getMainLooper()).isIdle() && System.nanoTime() < fin; ) Thread.yield();
		assertTrue(mapView.getOverlays().isEmpty());

		assertFalse(esperaLaCarga().isShowing());
		cerca(mapView.getMapCenter(), 37.39, -5.98);
		HelloItemizedOverlay marcas = (HelloItemizedOverlay) mapView.getOverlays().get(0);
		OverlayItem sevilla = null;
		for (int i = 0; i < marcas.size(); i++) {
			// Sevilla's marker is the one whose snippet is the centre id "3".
			if (marcas.getItem(i).getSnippet().equals("3")) sevilla = marcas.getItem(i);
		}
		cerca(sevilla.getPoint(), 37.3891, -5.9845);
		// The title joins the name and the address with ". ".
		assertEquals("Centro de Vacunación Internacional de Sevilla. Avenida de la Constitución 2", sevilla.getTitle());
		assertEquals("Posición actual", marcas.getItem(0).getTitle());
		// The overlay holds every centre plus two more items, and item 0 is the current position.
		assertEquals(centros.size() + 2, marcas.size());

		// The point-based onTap hit-tests and reaches onTap(int); the all-digit snippet opens the
		// centre sheet with type 0.
		marcas.onTap(sevilla.getPoint(), mapView);
		Intent ficha = shadowOf(activity).getNextStartedActivity();
		assertEquals(InformacionCentro.class.getName(), ficha.getComponent().getClassName());
		assertEquals("Centro de Vacunación Internacional de Sevilla", ((Centro) ficha.getParcelableExtra(InformacionCentro.CENTRO_ELEGIDO)).nombre);
		assertEquals(0, ficha.getIntExtra("TipoCentro", -1));

		// Item 0's snippet is a sentence, not digits, so a tap on it shows the dialog.
		marcas.onTap(marcas.getItem(0).getPoint(), mapView);
		AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Usted se encuentra en esta posición", shadowOf(aviso).getMessage());

		// The map starts at zoom 11; zoom-in moves it to 12, but it stays at MAX_ZOOM_LEVEL (21)
		// and MIN_ZOOM_LEVEL (1) at the two ends.
		assertEquals(11, mapView.getZoomLevel());
		shadowOf(mapView.getZoomButtonsController()).simulateZoomInButtonClick();
		assertEquals(12, mapView.getZoomLevel());
		mapView.getController().setZoom(HelloItemizedOverlay.MAX_ZOOM_LEVEL);
		shadowOf(mapView.getZoomButtonsController()).simulateZoomInButtonClick();
		assertEquals(HelloItemizedOverlay.MAX_ZOOM_LEVEL, mapView.getZoomLevel());
		mapView.getController().setZoom(HelloItemizedOverlay.MIN_ZOOM_LEVEL);
		shadowOf(mapView.getZoomButtonsController()).simulateZoomOutButtonClick();
		assertEquals(HelloItemizedOverlay.MIN_ZOOM_LEVEL, mapView.getZoomLevel());
	}

	@Test
	public void mapaDeTodosLosCentrosSinPosicionConocida() throws Exception {
		// With no last known fix the map centres on 0, 0.
		gps.setLastKnownLocation(mejor, null);
		MapaObvaLiaActivity activity = Robolectric.buildActivity(MapaObvaLiaActivity.class,
				new Intent().putExtra(AntesDeViajar.LISTA_CENTROS, db.DameListadoCentros(0, 0, 1)).putExtra(AntesDeViajar.TIPO_CENTRO, 1)).setup().get();

		assertFalse(esperaLaCarga().isShowing());
		MapView mapView = (MapView) activity.findViewById(R.id.mapa);
		cerca(mapView.getMapCenter(), 0, 0);
		// Three type 1 centres plus the two extra items.
		assertEquals(3 + 2, ((HelloItemizedOverlay) mapView.getOverlays().get(0)).size());
	}
}
