package com.obvalia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ZoomButtonsController;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.obvalia.datos.Centro;
import com.obvalia.util.DataBaseHelper;
import com.obvalia.util.HelloItemizedOverlay;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

/**
 * Shows every centre passed in the intent plus the user's last known position. The loading runs on
 * a background thread while a progress dialog is shown; the map itself is changed on the main one.
 */
public class MapaObvaLiaActivity extends MapActivity implements Runnable {

	public final static String TAG = "Mapa ObvaLia Activity";
	/**
	 * NO - 1 is used as an index into itemizedOverlays, which has four slots.
	 */
	public final static int NO = 2;
	public final static int SI = 3;
	private static final String CENTROS_ANTES = "CCCAAA";
	private static final String CENTROS_DESPUES = "CCCDDD";

	private MapView mapView;
	private MapController controller;
	LinearLayout linearLayout;

	private int recargar;

	Drawable defectIcon;

	HelloItemizedOverlay itemDefecto;
	HelloItemizedOverlay[] itemizedOverlays;
	Drawable[] drawables;

	List<Overlay> mapOverlays;

	private LocationManager mgr;
	private Location loc;

	private DataBaseHelper db;

	private ProgressDialog dialog; // diálogo de carga

	private ArrayList<Centro> listaCentros;

	private int tipo;

	public static int tipoCentro;

	private GeoPoint[] puntosCentro;

	private Hashtable<String, HelloItemizedOverlay> mapaIconos;

	int actualZoom;

	private boolean hiloTerminado;

	/**
	 * Handler para gestionar el diálogo de carga
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			dialog.dismiss();
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		hiloTerminado = false;

		// Shown before the layout is set. It stays up until run() sends its message.
		dialog = ProgressDialog.show(MapaObvaLiaActivity.this,
				"Servicio de mapa", "¡¡Cargando centros!!", true);

		setContentView(R.layout.mapa);

		Intent intent = getIntent();
		// -1 when the extra is absent. The value is copied into the static tipoCentro.
		tipo = intent.getIntExtra(AntesDeViajar.TIPO_CENTRO, -1);
		// An empty list yields empty arrays in run(), and only the position marker is added.
		listaCentros = intent.getParcelableArrayListExtra(AntesDeViajar.LISTA_CENTROS);
		tipoCentro = tipo;

		initMapView();
		// Must follow initMapView, because run() uses controller, mapOverlays and itemDefecto.
		runThis();

	}

	private void initMapView() {

		actualZoom = 11;
		mapView = (MapView) findViewById(R.id.mapa);

		controller = mapView.getController();

		mapView.setSatellite(false);
		mapView.setTraffic(false);
		mapView.setBuiltInZoomControls(true);
		mapView.getZoomButtonsController().setAutoDismissed(false);

		controller.setZoom(actualZoom);

		mapOverlays = mapView.getOverlays();

		/* Escucha lo que pasa cuando se pulsa los botones de zoom */
		ZoomButtonsController.OnZoomListener onZoomListener = new ZoomButtonsController.OnZoomListener() {
			@Override
			public void onZoom(boolean aumentar) {
				if (aumentar) {
					if (mapView.getZoomLevel() >= HelloItemizedOverlay.MAX_ZOOM_LEVEL) {
						controller.setZoom(HelloItemizedOverlay.MAX_ZOOM_LEVEL);
					} else {
						controller.setZoom(mapView.getZoomLevel() + 1);
					}
				} else {
					if (mapView.getZoomLevel() <= HelloItemizedOverlay.MIN_ZOOM_LEVEL) {
						controller.setZoom(HelloItemizedOverlay.MIN_ZOOM_LEVEL);
					} else {
						controller.setZoom(mapView.getZoomLevel() - 1);
					}
				}
			}

			@Override
			public void onVisibilityChanged(boolean visible) {
			}
		};
		
		mapView.getZoomButtonsController().setOnZoomListener(onZoomListener);

		defectIcon = this.getResources().getDrawable(R.drawable.androidmarker);
		itemDefecto = new HelloItemizedOverlay(defectIcon, this, controller);
		itemizedOverlays = new HelloItemizedOverlay[4];
		mapaIconos = new Hashtable<String, HelloItemizedOverlay>();

		itemizedOverlays[MapaObvaLiaActivity.NO - 1] = new HelloItemizedOverlay(
				defectIcon, this);
		// Placeholder item at 2,2 degrees, in microdegrees.
		OverlayItem defectLay = new OverlayItem(new GeoPoint(2000000, 2000000),
				"", "");
		itemizedOverlays[MapaObvaLiaActivity.NO - 1].addOverlay(defectLay);
		mapaIconos.put("antes", itemizedOverlays[MapaObvaLiaActivity.NO - 1]);

	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	private void runThis() {
		Thread thread = new Thread(this);
		thread.start();
	}

	@Override
	public void run() {

		// Starts an empty table, so the "antes" entry built in initMapView is not carried over.
		mapaIconos = new Hashtable<String, HelloItemizedOverlay>();

		/* carga la posición del usuario */
		mgr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria crit = new Criteria();
		String best = mgr.getBestProvider(crit, false);
		loc = mgr.getLastKnownLocation(best);

		// With no cached fix the user is placed at 0,0, as the centre lists do.
		double lat = (loc == null) ? 0 : loc.getLatitude();
		double lon = (loc == null) ? 0 : loc.getLongitude();

		/* latitud y longitud geográfica */
		int latE6Usuario = (int) (1E6 * lat);
		int lonE6Usuario = (int) (1E6 * lon);

		/* punto geográfico de la posición del usuario */
		GeoPoint localizacionUsuario = new GeoPoint(latE6Usuario, lonE6Usuario);

		OverlayItem oi = new OverlayItem(localizacionUsuario,
				"Posición actual", "Usted se encuentra en esta posición");
		itemDefecto.addOverlay(oi);

		puntosCentro = new GeoPoint[listaCentros.size()];

		OverlayItem[] overlayItems = new OverlayItem[listaCentros.size()];

		for (int i = 0; i < listaCentros.size(); i++) {

			// Rounded through float, as in MapaActivity, so centre points keep about seven
			// significant digits.
			puntosCentro[i] = new GeoPoint(Math.round(listaCentros.get(i).getLat().floatValue()*1E6f), Math.round(listaCentros.get(i).getLon().floatValue()*1E6f));
			// The title is "name. address" and the snippet is the centre id as text, e.g. "12".
			overlayItems[i] = new OverlayItem(puntosCentro[i], listaCentros.get(i).getNombre() + ". " + listaCentros.get(i).getDireccion(), String.valueOf(listaCentros.get(i).getId()));

			/* guarda los centros en el overlay a mostrar */
			if (mapaIconos.get("antes") == null)
				mapaIconos.put("antes", itemDefecto);

			mapaIconos.get("antes").addOverlay(overlayItems[i]);
		}

		itemDefecto.addOverlay(oi);
		mapaIconos.put("Posicion", itemDefecto);

		final Collection<HelloItemizedOverlay> io = mapaIconos.values();

		// The map view is changed on the main thread, as views must be.
		runOnUiThread(new Runnable() {
			public void run() {
				/* inserta la lista de overlays en el mapa */
				mapOverlays.addAll(io);

				/* anima el mapa para centrarlo en la posición del usuario */
				controller.animateTo(localizacionUsuario);
			}
		});

		// The empty message only tells the main-thread handler to close the dialog. Its content is
		// ignored.
		handler.sendEmptyMessage(0);
		hiloTerminado = true;

	} // Fin del método run
}
