// Stand-in for Google Maps v2's MarkerOptions: a marker's position.
package com.google.android.gms.maps.model;

public class MarkerOptions {

	private LatLng position;

	public MarkerOptions position(LatLng latLng) {
		position = latLng;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor descriptor) {
		return this;
	}

	public LatLng getPosition() {
		return position;
	}
}
