// Stand-in for Google Maps v2's BitmapDescriptor: a marker's icon, which the stand-in map never draws.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
}
