package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for the Google Maps Android API, which no registry here serves: a camera move, either to fit bounds or to a zoom level.
 */
public final class CameraUpdate {

    final LatLngBounds bounds;
    final float zoom;

    CameraUpdate(LatLngBounds bounds, float zoom) {
        this.bounds = bounds;
        this.zoom = zoom;
    }
}
