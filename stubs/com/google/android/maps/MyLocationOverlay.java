// Stand-in for Google Maps v1's MyLocationOverlay: it follows the GPS provider while enabled and
// runs the runOnFirstFix runnables at the first fix. It draws nothing.
package com.google.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.ArrayList;

public class MyLocationOverlay extends Overlay implements LocationListener {

	private final Context context;
	private final ArrayList<Runnable> firstFix = new ArrayList<Runnable>();
	private Location fix;

	public MyLocationOverlay(Context context, MapView mapView) {
		this.context = context;
	}

	public void enableMyLocation() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
	}

	public void disableMyLocation() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		lm.removeUpdates(this);
	}

	public void runOnFirstFix(Runnable runnable) {
		if (fix != null) {
			runnable.run();
		} else {
			firstFix.add(runnable);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		fix = location;
		for (Runnable runnable : firstFix) {
			runnable.run();
		}
		firstFix.clear();
	}
}
