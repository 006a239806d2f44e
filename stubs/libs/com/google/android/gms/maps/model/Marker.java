package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps Android API, which no registry here serves: a marker on the map, made from its MarkerOptions.
 */
public final class Marker {

    private final LatLng position;
    private final BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;

    /** Public only so that GoogleMap, in another package, can make it; the app makes none. */
    public Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    public LatLng getPosition() {
        return position;
    }
}
