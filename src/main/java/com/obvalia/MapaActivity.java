/*
 * Reads the centre from the CENTRO_ELEGIDO extra, sets up the map at zoom 12 with a single marker,
 * and animates to that marker. A location overlay zooms in to 15 on its first fix. initMapView
 * must run before initMyLocation, because initMyLocation uses the mapView, controller,
 * itemizedOverlay and mapOverlays it creates.
 */
package com.obvalia;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.obvalia.datos.Centro;
import com.obvalia.util.HelloItemizedOverlay;

import java.util.List;

/**
 * Shows a single centre on a v1 MapView, with a marker, and tracks the device location while shown.
 */
public class MapaActivity extends MapActivity {

	public final static String TAG="Mapa Activity";

	private MapView mapView; 
	private MapController controller;
	
	public Centro centro;
	LinearLayout linearLayout;
	
    Drawable drawable;
    HelloItemizedOverlay itemizedOverlay;
    List<Overlay> mapOverlays;
    private MyLocationOverlay myLocationOverlay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mapa);
		
	    Intent intent= getIntent();
		centro = intent.getParcelableExtra(InformacionCentro.CENTRO_ELEGIDO);

		initMapView();
		initMyLocation();

	}
	
	private void initMapView() {
		mapView = (MapView) findViewById(R.id.mapa);
		controller = mapView.getController();

		mapView.setSatellite(false);
		mapView.setTraffic(false);
		mapView.setBuiltInZoomControls(true);
		// Keeps the zoom buttons visible instead of letting them hide after a timeout.
		mapView.getZoomButtonsController().setAutoDismissed(false);

		controller.setZoom(12);
		
	    mapOverlays = mapView.getOverlays();
	    drawable = this.getResources().getDrawable(R.drawable.androidmarker);
	    itemizedOverlay = new HelloItemizedOverlay(drawable, this, controller);
	    

	}
	
	private void initMyLocation() {
		
		
		myLocationOverlay = new MyLocationOverlay(this, mapView);
		myLocationOverlay.enableMyLocation();
		// The runnable runs once, when the first fix arrives, and zooms from 12 to 15.
		myLocationOverlay.runOnFirstFix(new Runnable() {
			public void run() {
				controller.setZoom(15);
			}
		});
		// Degrees become integer microdegrees through float math, for example 40.5 becomes
		// 40500000. Float precision can change the last digits of other values.
		GeoPoint point = new GeoPoint(
				Math.round(centro.getLat().floatValue()*1E6f),
				Math.round(centro.getLon().floatValue()*1E6f));
		OverlayItem overlayitem = new OverlayItem(point, "", "");
		itemizedOverlay.addOverlay(overlayitem);
		// Only the marker overlay is added to the map's overlay list.
		mapOverlays.add(itemizedOverlay);
		
		controller.animateTo(point);
	}
	
	@Override
	protected void onPause() {
		// Location updates stop while the map is not shown, and start again on resume.
		super.onPause();
		myLocationOverlay.disableMyLocation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		myLocationOverlay.enableMyLocation();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

}
