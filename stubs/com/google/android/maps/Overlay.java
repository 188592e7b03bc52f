// Stand-in for Google Maps v1's Overlay: something a MapView holds in its overlay list.
package com.google.android.maps;

public abstract class Overlay {
}
