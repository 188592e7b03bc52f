// Stand-in for Google Maps v1's MapController: sets the zoom and the centre of its MapView.
package com.google.android.maps;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public int setZoom(int zoomLevel) {
		mapView.zoomLevel = zoomLevel;
		return zoomLevel;
	}

	public void animateTo(GeoPoint point) {
		mapView.mapCenter = point;
	}
}
