package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps Android API, which no registry here serves: names the image of a marker (a drawable resource id).
 */
public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
