package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps Android API, which no registry here serves: a line on the map, made from its PolylineOptions.
 */
public final class Polyline {

    private final List<LatLng> points;
    private final float width;
    private final int color;

    /** Public only so that GoogleMap, in another package, can make it; the app makes none. */
    public Polyline(PolylineOptions options) {
        points = new ArrayList<LatLng>(options.points);
        width = options.width;
        color = options.color;
    }
}
