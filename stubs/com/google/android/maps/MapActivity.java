// Stand-in for Google Maps v1's MapActivity (com.google.android.maps, not served by any registry):
// a plain Activity whose subclasses say whether they show a route.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
