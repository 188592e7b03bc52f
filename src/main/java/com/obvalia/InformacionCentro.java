/*
 * Shows one centre passed as a parcelable extra: its details fill the text views, a menu button is
 * highlighted by centre type, and a marker is placed on a v2 map fragment at zoom 12. onCreate
 * must run findViews, then setValues, then initMapView. findViews sets the static tipo that
 * setValues reads, and setValues sets centro, which initMapView and the menu handlers use. The
 * options menu opens the centre in MapaActivity or starts the Maps app with a route to it.
 */
package com.obvalia;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.maps.MapActivity;
import com.google.android.maps.Overlay;
import com.obvalia.datos.Centro;
import com.obvalia.util.DataBaseHelper;
import com.obvalia.util.HelloItemizedOverlay;

import java.util.List;

public class InformacionCentro extends MapActivity {

	public final static String TAG="Información de Centro";
	/**
	 * Intent extra key for the chosen Centro, also read by MapaActivity.
	 */
	public final static String CENTRO_ELEGIDO="NNNPPPEEE";
	public static final String DIALOGO_MAPA = "DDDMMM";
	public static double lat;
	public static double lng;
	
	private TextView titulo;
	private TextView comunidad;
	private TextView direccion;
	private TextView localidad;
	private TextView telefono;
	private TextView transportes;
	private TextView enlace;
	
	private Centro centro;
	private LocationManager mgr;
	private Location loc;
	private GoogleMap map; 
	
	private DataBaseHelper db;
	
	/**
	 * Static, so the last value read from an intent is visible to every instance and any other
	 * class.
	 */
	public static int tipo;
	
	Drawable drawable;
	HelloItemizedOverlay itemizedOverlay;
	List<Overlay> mapOverlays;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.informacion_centro);
		findViews();
		setValues();
		initMapView();

	}
	
	private void findViews(){
		
		titulo= (TextView) findViewById(R.id.titulo);
		comunidad= (TextView) findViewById(R.id.comunidad);
		direccion= (TextView) findViewById(R.id.direccion);
		localidad= (TextView) findViewById(R.id.localidad);
		telefono= (TextView) findViewById(R.id.telefono);
		transportes= (TextView) findViewById(R.id.transportes);
		enlace= (TextView) findViewById(R.id.enlace);
		
		Intent intent = getIntent();
		// A missing "TipoCentro" extra gives 0, which takes the type 0 branches here and in
		// setValues.
		tipo = intent.getIntExtra("TipoCentro", 0);
		
		// Type 0 highlights the menu_2 button; any other value highlights menu_3.
		if(tipo == 0)
		{
			 Button btn_press = (Button) findViewById(R.id.menu_2);
			 btn_press.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondomenu2focused));
			 
		}
		else
		{
			 Button btn_press = (Button) findViewById(R.id.menu_3);
			 btn_press.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondomenu3focused));

		}
				
		 
	}
	
	private void setValues(){
		
		Intent intent= getIntent();
		// The extra must be present, because a null centro makes the next line throw a
		// NullPointerException.
		centro = intent.getParcelableExtra(CENTRO_ELEGIDO);
				
		titulo.setText(centro.getNombre());
		comunidad.setText(centro.comunidad);
		// The address gets a leading space, and for type 0 the postal code is added. For example,
		// direccion "Calle Mayor 1" with cp "28001" gives " Calle Mayor 1 CP:28001". Null parts
		// are skipped, so with both null the view shows an empty string.
		StringBuilder tmp = new StringBuilder("");
		if(tipo == 0)
		{
			if(centro.direccion!=null) tmp.append(" "+centro.direccion);
			if(centro.cp!=null) tmp.append(" CP:"+centro.cp);
		}else if(centro.direccion!=null) tmp.append( " "+centro.direccion);
		
		direccion.setText(tmp.toString());
		
		localidad.setText(centro.provincia);
		telefono.setText(centro.telefono);
		transportes.setText(centro.transportes);
		
	}
	
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		
		super.onCreateOptionsMenu(menu);
		
		
		// These item ids, Menu.FIRST and Menu.FIRST + 2, must match the cases in
		// onMenuItemSelected.
		menu.add(Menu.NONE, Menu.FIRST, Menu.NONE,R.string.menu_2).setIcon(R.drawable.icon_mapa);
		menu.add(Menu.NONE, Menu.FIRST + 2, Menu.NONE,R.string.menu_4).setIcon(R.drawable.icon_mapa);
		
		return true;
	}
	
	 @Override
	 public boolean onMenuItemSelected(int featureId,MenuItem item) {
	  
		 Intent intent;
		
		 
		  switch (item.getItemId()) {
					
		  case Menu.FIRST:
			  
			  	// MapaActivity reads this centre to place its marker and centre its map.
			  	intent= new Intent(getApplicationContext(), MapaActivity.class);
				intent.putExtra(CENTRO_ELEGIDO, centro);
				startActivity(intent);
				break;
				
		
		  case Menu.FIRST + 2:// ruta desde la última posición conocida hasta el centro
			  
			  
			  	mgr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				Criteria crit = new Criteria();
				// With enabledOnly set to false, the chosen provider may be disabled, so the
				// cached location may be null; the route URL allows for that.
				String best = mgr.getBestProvider(crit, false);
				loc = mgr.getLastKnownLocation(best);
				
				
				// saddr is the start and daddr the centre, e.g.
				// saddr=40.41,-3.70&daddr=41.38,2.17. With no cached fix there is no saddr, and the
				// Maps app starts from the current position.
				Intent geoIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri
						.parse("http://maps.google.com/maps?" + (loc == null ? "" : "saddr=" + loc.getLatitude()
								+ "," + loc.getLongitude() + "&") + "daddr="
								+ centro.getLat() + "," + centro.getLon()));

				// This pins the intent to the Maps app, so startActivity throws
				// ActivityNotFoundException on devices without it.
				geoIntent.setClassName("com.google.android.apps.maps",
						"com.google.android.maps.MapsActivity");
				startActivity(geoIntent);
				break;
		
		  }
		  // Both cases fall through to the superclass, and its result is what the method returns.
		  return super.onMenuItemSelected(featureId, item);
	 }
	
		@Override
		protected boolean isRouteDisplayed() {
			// MapActivity requires this method; false reports that no route is drawn.
			return false;
		}
		
		/* GOOGLE V2*/
		private void initMapView() {
			// Requires setValues to have run, since centro is read here.
			LatLng myLatLng = new LatLng( centro.getLat(),  centro.getLon() );
			MapFragment mapFrag = (MapFragment)getFragmentManager().findFragmentById(R.id.mapa);
			map = mapFrag.getMap();
			
			// Marker in map
			map.addMarker(new MarkerOptions()
				.position(myLatLng)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.androidmarker))
			);
			
			// Zoom 12 centred on the centre, with no animation.
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 12));
			
		}
		
		private void initMyLocation() {
		}
}
