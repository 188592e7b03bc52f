/*
 * Lists the health centres near the device's position and lets the user open one of them or see
 * all of them on a map. onCreate shows a progress dialog and starts a one-second CuentaAtras. When
 * it finishes, the dialog closes and the last known GPS fix (or else the network fix, or else
 * none) goes to updateWithNewLocation. That method sets the static lat/lng and calls rellenaLista,
 * which queries the database, turns the rows into JSON text and hands it to CentrosAdapter. While
 * the screen is resumed, each GPS update takes the same path, so the list is rebuilt every time.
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

public class AntesDeViajar extends ListActivity  implements LocationListener {

	private ListView lv;
	private CentrosAdapter adapter;
	/**
	 * Passed to the database query, to the detail screen and to the map, so that all three work
	 * with the same kind of centre.
	 */
	public final static int TIPO=0; //(0 Antes de viajar , 1 Despues de viajar)
	private LocationManager lm;
	private ProgressDialog dialog;
	private CuentaAtras counter;
	/**
	 * Set by onProviderDisabled and never cleared, so the settings screen opens at most once for
	 * each instance.
	 */
	private boolean ajustesAbiertos;
	private DataBaseHelper db;
	/**
	 * Filled by rellenaLista and read by onListItemClick and the map menu option; it stays null
	 * until the first fill.
	 */
	ArrayList<Centro> centros;
	/**
	 * These hold the coordinates of the last fill; both are 0 when no location was available.
	 */
	static public double lat = 0;
	static public double lng = 0;
	public static final String TAG = "AntesDeViajar";
	public static final String CENTRO_ELEGIDO = "NNNPPPEEE";
	public static final String TIPO_CENTRO = "TTTPPP";
	public static final String LISTA_CENTROS = "MMMPPPEEE";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.antes_despues_de_viajar);
		findViews();
		lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		
		//Tiempo que dura el dialog
		counter = new CuentaAtras(1000, 1000);
		// Both arguments are 1000, so there is about one tick and onFinish runs after roughly one
		// second.
		counter.start();
		
		// The dialog is indeterminate and is closed either by CuentaAtras.onFinish or by
		// onDestroy.
		dialog = ProgressDialog.show(AntesDeViajar.this, "Servicio de GPS",
				  "Obteniendo ubicación para listar ubicaciones de centros ", true);
	}

private void findViews(){			
	lv = (ListView) findViewById(android.R.id.list);
	ImageView  tit = (ImageView) findViewById(R.id.tit);
	tit.setBackgroundDrawable(getResources().getDrawable(R.drawable.tit_antes_del_viaje));
	Button btn_press =(Button) findViewById(R.id.menu_2);
	btn_press.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondomenu2focused));
}

/**
 * It is an inner class so that onFinish can reach the activity's dialog and lm.
 */
public class CuentaAtras extends CountDownTimer{
	
	public CuentaAtras (long millisInFuture,long countDownInterval){
		super(millisInFuture, countDownInterval);
	}
	
	@Override
	public void onFinish() {
		 dialog.dismiss();
		 Location gpsLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		 Location networkLocation = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		 if (gpsLocation != null) updateWithNewLocation(gpsLocation);
		 else if (networkLocation != null) updateWithNewLocation(networkLocation);
		 else updateWithNewLocation(null); // sin posición  (pruebas)
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// millisUntilFinished	-> The amount of time until finished. 
	}
		                               
}

/**
 * position indexes centros directly, because rellenaLista builds the adapter's JSON in the same
 * order as the list.
 */
@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		try { 
		    Log.v(TAG, "El centro elegido es:" + centros.get(position).getNombre() + " posicion:" + position +" LAT" + centros.get(position).getLat()+centros.get(position).getLon());    
		    Intent intent = new Intent(v.getContext(), InformacionCentro.class);
		    intent.putExtra( CENTRO_ELEGIDO ,  centros.get(position) );
		    // This uses the literal key "TipoCentro", while the map option uses the TIPO_CENTRO
		    // key.
		    intent.putExtra("TipoCentro", TIPO);
		    startActivity(intent);
		} catch (Exception e) {   
		    Log.i(TAG, "Fallo al cargar [ Información centro " + e.getMessage() + "]");   
		}		
	}
	
/**	
 * rellenamos la lista con los centros cercanos a la posición dada
 * @param l_lat latitud GPS
 * @param l_lon longitud GPS
 */
private void rellenaLista(double l_lat, double l_lon) {
	
	// A new helper is opened for each fill and closed as soon as the rows are read.
	db = new DataBaseHelper(this);
 	centros= db.DameListadoCentros(l_lat, l_lon, TIPO);
    db.close();
    
    // For two centres the text is "[{...}, {...} ]"; for none it is "[ ] ", which parses to an
    // empty array and gives an empty list.
    int tamano = centros.size(); 
    StringBuilder tmp = new StringBuilder();
     
    tmp.append("[");
    
    for (int i=0; i<tamano; i++){
    	// Every value goes through JSONObject.quote, so quotes and backslashes in a field are
    	// escaped. A null field becomes the text "null".
    	tmp.append("{\"name\": "+JSONObject.quote(String.valueOf(centros.get(i).provincia))+", \"uid\": "+JSONObject.quote(String.valueOf(centros.get(i).id))+", \"tipo\": \"\", \"descripcion\": "+JSONObject.quote(String.valueOf(centros.get(i).nombre))+", \"distancia\": "+JSONObject.quote(String.valueOf(centros.get(i).distancia))+", \"pic_square\": "+JSONObject.quote(String.valueOf(centros.get(i).imagen))+"}" );
    	// The separator is added only between elements, so no comma trails the last one.
    	if(i<(tamano - 1)){
    		tmp.append(", ");
    	}
    }
    
    tmp.append(" ] ");
    
    JSONArray lugares_json;
    
    try {
		
    	// On a JSONException the current adapter stays set, so the previous list keeps showing.
    	lugares_json = new JSONArray(tmp.toString());
	    adapter = new CentrosAdapter(this, lugares_json);
	    setListAdapter(adapter);
	    
	} catch (JSONException e) {
		e.printStackTrace();
	}
}

private void updateWithNewLocation(Location location) {
	Log.v(TAG,"llego updateWithNewLocation");
	// modo_demo must be an integer string; any value other than 0 replaces a real fix with the lat
	// and lng resources.
	int modo_prueba = Integer.parseInt( getString(R.string.modo_demo) );
	
	// A null location always gives 0,0, whatever the demo mode.
	if(location==null){
		lat=0.0;
		lng=0.0;
    } else if (modo_prueba==0) {
	    lat = location.getLatitude();
		lng = location.getLongitude();
	} else {
	    lat = Double.parseDouble(getString(R.string.lat));
    	lng = Double.parseDouble(getString(R.string.lng));
    }
	Log.v(TAG,"La latitud es: "+lat+" y la longitud:"+lng);
	rellenaLista(lat, lng);
}

@Override
protected void onPause() {
	//Esto para parar
	super.onPause();
	// This stops the GPS updates requested in onResume, so no fixes arrive while the screen is
	// paused.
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

/**
 * Updates are requested every 1000 ms or 10 m of movement from the GPS provider only, with this
 * activity as the listener.
 */
@Override
protected void onResume() {
	//Esto para que siga leyendo
	lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10, this);
	super.onResume();
}

@Override
public void onLocationChanged(Location location) {
	// Each fix reopens the database and rebuilds the adapter, replacing the current list.
	updateWithNewLocation(location);
	Log.v(TAG,"Gps La ubicación ha cambiado o se ha encontrado una.... termino el Progress Dialog");
}

@Override
public void onProviderDisabled(String provider) {
	Log.v(TAG,"Disabled");
	// The location settings screen opens once per screen, so that coming back from it with the
	// GPS still off does not open it again.
	if (ajustesAbiertos) return;
	ajustesAbiertos = true;
	Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	startActivity(intent);
}

@Override
public void onProviderEnabled(String provider) {
	Log.v(TAG,"Enabled");
	Toast.makeText(this, "GPS Enabled", Toast.LENGTH_SHORT).show();
}
	
@Override
public void onStatusChanged(String provider, int status, Bundle extras) {
	// Status values other than these three are ignored.
	switch(status){
	  case LocationProvider.OUT_OF_SERVICE:
	    Log.v(TAG,"Status Changed: Out of Service");
	    Toast.makeText(this, "Gps fuera de servicio", Toast.LENGTH_SHORT).show();
	    break;
	  case LocationProvider.TEMPORARILY_UNAVAILABLE:
	  	Log.v(TAG,"Gps temporalmente no disponible");
	    Toast.makeText(this,
	    "Status Changed: Temporarily Unavailable", Toast.LENGTH_SHORT).show();
	    break;
	  case LocationProvider.AVAILABLE:
	    Log.v(TAG,"Gps disponible");
	    Toast.makeText(this, "Status Changed: Available", Toast.LENGTH_SHORT).show();
	    break;
	    } 

}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    // Crea el menu con esta actividad
    menu.add(0,Menu.FIRST,0,R.string.menu_1).setIcon(R.drawable.icon_actualizar);
    menu.add(0,Menu.FIRST + 1,0,R.string.menu_2).setIcon(R.drawable.icon_mapa); 
    return true;
}

@Override
public boolean onMenuItemSelected(int featureId, MenuItem item) {
    // The refresh option starts a new AntesDeViajar on top and leaves this one in the back stack.
    switch (item.getItemId()) {
    case Menu.FIRST:  
    	// La opción 1 vuelve a lanzar esta activity para actualizar
        Intent intent = new Intent (getApplicationContext(), AntesDeViajar.class);
    	startActivity(intent);
        break;
    case Menu.FIRST + 1:
    	Intent intent2 = new Intent (getApplicationContext(), MapaObvaLiaActivity.class);
    	// The whole current list goes to the map, or null if it has not been filled yet.
    	intent2.putExtra(LISTA_CENTROS,  centros );
    	intent2.putExtra(TIPO_CENTRO, TIPO);
    	startActivity(intent2);
		break;
    }
    // The call is passed on to the superclass after either option, and for any other item.
    return super.onMenuItemSelected(featureId, item);
}

}
