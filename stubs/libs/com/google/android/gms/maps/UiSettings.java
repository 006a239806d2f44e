package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps Android API, which no registry here serves: keeps the UI settings the code sets.
 */
public class UiSettings {

    boolean compassEnabled;
    boolean myLocationButtonEnabled;
    boolean rotateGesturesEnabled;
    boolean zoomControlsEnabled;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
