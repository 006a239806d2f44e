package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps Android API, which no registry here serves: told when the map of a MapFragment is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
