package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps Android API, which no registry here serves: makes marker images from drawable resources.
 */
public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
