// Stand-in for Google Maps v1's MapView (a renderer of Google's map service): it keeps the zoom,
// centre, overlays and zoom buttons that the code gives it and draws nothing but a plain view.
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ZoomButtonsController;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final ZoomButtonsController zoomButtonsController = new ZoomButtonsController(this);
	int zoomLevel;
	GeoPoint mapCenter;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public void setSatellite(boolean on) {
	}

	public void setTraffic(boolean on) {
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public ZoomButtonsController getZoomButtonsController() {
		return zoomButtonsController;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public GeoPoint getMapCenter() {
		return mapCenter;
	}
}
