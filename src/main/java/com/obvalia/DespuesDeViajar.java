/*
 * Lists the stored centres of type 1 near the device's position and opens the details of a tapped
 * centre. onCreate shows a progress dialog and starts a one-second CuentaAtras, while onResume
 * registers for GPS updates. Both the timer's finish and each new GPS fix go through
 * updateWithNewLocation, which sets the static lat and lng and calls rellenaLista. rellenaLista
 * queries DataBaseHelper, writes the rows as a JSON array and gives it to CentrosAdapter. The
 * options menu either restarts this screen or opens MapaObvaLiaActivity with the current centres
 * list.
 */
package com.obvalia;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.obvalia.datos.Centro;
import com.obvalia.datos.CentrosAdapter;
import com.obvalia.util.DataBaseHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DespuesDeViajar extends ListActivity implements LocationListener {

	/**
	 * Null until the first list fill; the item click handler and the map menu entry both read it.
	 */
	ArrayList<Centro> centros;
	public static final String TAG = "DespuesDeViajar";
	private CentrosAdapter adapter;
	private ListView lv;
	private DataBaseHelper db;
	private ProgressDialog dialog;
	private CuentaAtras counter;
	/**
	 * Set the first time the settings screen is opened, so onProviderDisabled opens it only once
	 * per instance.
	 */
	private boolean ajustesAbiertos;
	private LocationManager lm;
	public static final String LISTA_CENTROS = "MMMPPPEEE";
	public static final String CENTRO_ELEGIDO = "NNNPPPEEE";
	public static final String TIPO_CENTRO = "TTTPPP";
	/**
	 * Centre type used in the database query and sent to the screens started from here.
	 */
	public static final int TIPO = 1; 

	/**
	 * Static, so these hold the last coordinates used by any instance and are overwritten on every
	 * update.
	 */
	public static double lat, lng;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.antes_despues_de_viajar);

		findViews();
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

			// Total time and tick interval are both 1000 ms, so the timer finishes after one
			// second without doing any real ticking.
			counter = new CuentaAtras(1000, 1000);
			counter.start();
			dialog = ProgressDialog
					.show(DespuesDeViajar.this, "Servicio de GPS",
							"Obteniendo ubicación para listar ubicaciones de centros", true);

	}

	// Funcion Findviews
	private void findViews() {
		lv = (ListView) findViewById(android.R.id.list);
		ImageView tit = (ImageView)findViewById(R.id.tit);
		
		 tit.setBackground(getResources().getDrawable(R.drawable.tit_despues_del_viaje));
		 Button btn_press = (Button) findViewById(R.id.menu_3);
			btn_press.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.fondomenu3focused));
	}

	// Funcion Evento Click
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		super.onListItemClick(l, v, position, id);

		/* Envio de variables de centro al siguiente Activity */
		try {
			// A null list or an out-of-range position throws here and is only logged by the catch
			// below, so no screen opens.
			Log.v(TAG, "El centro elegido es:" + centros.get(position).getNombre() + " posicion:" + position + " LAT" + centros.get(position).getLat() + centros.get(position).getLon() );
			Intent centro_elegido = new Intent(v.getContext(),
					InformacionCentro.class);
			// The whole Centro object goes as an extra, together with the type under the
			// "TipoCentro" key.
			centro_elegido.putExtra(CENTRO_ELEGIDO, centros.get(position));
			centro_elegido.putExtra("TipoCentro", TIPO);
			
			startActivity(centro_elegido);

		} catch (Exception e) {
			Log.i(TAG, "Fallo al cargar [ Información centro " + e.getMessage()
					+ "]");
		}

	}

	
	// Función rellenaLista(double,double) rellena con los datos de los centros
	// la vista
	// de la lista de las ubicaciones
	private void rellenaLista(double latitud, double longitud) {
		db = new DataBaseHelper(this);
		centros = db.DameListadoCentros(latitud, longitud, TIPO);
		db.close();

		int tamano = centros.size();

		// The JSON is written by hand, and each value goes through JSONObject.quote, which adds
		// the quotes and escapes quote, backslash and control characters. "tipo" is always empty
		// and the distance is sent as a string. An empty list gives "[ ] ", which parses to an
		// empty array.
		StringBuilder tmp = new StringBuilder();
		tmp.append("[");
		for (int i = 0; i < tamano; i++) {
			tmp.append("{\"name\": " + JSONObject.quote(String.valueOf(centros.get(i).nombre)) + ", \"uid\": "
					+ JSONObject.quote(String.valueOf(centros.get(i).id)) + ", \"tipo\": \"\", \"descripcion\": "
					+ JSONObject.quote(String.valueOf(centros.get(i).localidad)) + ", \"distancia\": " + JSONObject.quote(String.valueOf(centros.get(i).distancia))
					+ ", \"pic_square\": " + JSONObject.quote(String.valueOf(centros.get(i).imagen)) + "}");
			// A separator goes between items only, never after the last one.
			if (i < tamano - 1) {
				tmp.append(", ");
			}
		}
		tmp.append(" ] ");

		JSONArray lugares_json;
		try {
			lugares_json = new JSONArray(tmp.toString());
			adapter = new CentrosAdapter(this, lugares_json);
			setListAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void updateWithNewLocation(Location location) {
		Log.v(TAG, "llego updateWithNewLocation");
		//Cargo el modo de prueba
		int modo_prueba = Integer.parseInt(getString(R.string.modo_demo));
		// A null location always gives 0,0, even in demo mode. With a location and a demo flag
		// other than 0, the real fix is replaced by the coordinates in the string resources.
		if (location == null) {
			lat = 0;
			lng = 0;
		} else if (modo_prueba == 0) {
			lat = location.getLatitude();
			lng = location.getLongitude();
		} else {
			lat = Double.parseDouble(getString(R.string.lat)); 
			lng = Double.parseDouble(getString(R.string.lng));
		}
		
		Log.v(TAG, "La latitud es: " + lat + " y la longitud:" + lng);
		rellenaLista(lat, lng);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// GPS updates stop while the screen is paused and are registered again in onResume.
		lm.removeUpdates(this);
	}

	@Override
	protected void onDestroy() {
		// Leaving within the first second: the list is not filled for a closed screen, and its
		// dialog does not stay open.
		counter.cancel();
		dialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Asks for GPS fixes at least 1000 ms and 10 metres apart.
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10, this);

		super.onResume();
	}

	@Override
	public void onLocationChanged(Location location) {
		// Every new fix runs the database query again and rebuilds the whole list.
		updateWithNewLocation(location);
		Log.v(TAG,
				"Gps La ubicación ha cambiado o se ha encontrado una.... termino el Progress Dialog");

	}

	@Override
	public void onProviderDisabled(String provider) {
		Log.v(TAG, "Disabled");
		// A disabled GPS provider sends the user to the system location settings, once per
		// screen, so that coming back from them with the GPS still off does not loop.
		if (ajustesAbiertos) return;
		ajustesAbiertos = true;
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivity(intent);
	}

	@Override
	public void onProviderEnabled(String provider) {
		Log.v(TAG, "Enabled");
		Toast.makeText(this, "GPS Enabled", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		switch (status) {
		case LocationProvider.OUT_OF_SERVICE:
			Log.v(TAG, "Status Changed: Out of Service");
			Toast.makeText(this, "Gps fuera de servicio", Toast.LENGTH_SHORT)
					.show();
			break;
		case LocationProvider.TEMPORARILY_UNAVAILABLE:
			Log.v(TAG, "Gps temporalmente no disponible");
			Toast.makeText(this, "Status Changed: Temporarily Unavailable",
					Toast.LENGTH_SHORT).show();
			break;
		case LocationProvider.AVAILABLE:
			Log.v(TAG, "Gps disponible");
			Toast.makeText(this, "Status Changed: Available", Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

	// Cuenta Atras: al terminar cierra el dialogo y usa la ultima
	// ubicacion conocida (GPS, luego red)
	public class CuentaAtras extends CountDownTimer {

		public CuentaAtras(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			Location gps_loc;
			Location network_loc;

			// The dialog closes before the fallback location is used, whatever the outcome.
			dialog.dismiss();

			gps_loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			network_loc = lm
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

			// A last known GPS fix wins over a network fix; with neither, the list is filled for
			// 0,0.
			if (gps_loc != null) {
				updateWithNewLocation(gps_loc);
			}

			else if (network_loc != null) {
				updateWithNewLocation(network_loc);
			} else {
				updateWithNewLocation(null);
			}

		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		menu.add(0, Menu.FIRST, 0, R.string.menu_1).setIcon(
				R.drawable.icon_actualizar);
		menu.add(0, Menu.FIRST + 1, 0, R.string.menu_2).setIcon(R.drawable.icon_mapa);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		Intent intent;
		switch (item.getItemId()) {
		case (Menu.FIRST):
			// Starts a new instance of this screen, which runs the whole location flow again.
			intent = new Intent(getApplicationContext(),
					DespuesDeViajar.class);
			startActivity(intent);
			break;

		case (Menu.FIRST + 1):

			Intent intent2 = new Intent(getApplicationContext(),
					MapaObvaLiaActivity.class);
			// Sends the list as it stands at this moment.
			intent2.putExtra(LISTA_CENTROS, centros);
			intent2.putExtra(TIPO_CENTRO, TIPO);

			startActivity(intent2);
			break;

		}

		return super.onMenuItemSelected(featureId, item);
	}
}
