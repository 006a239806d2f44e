/*
 * Looks up a last known position when constructed and again on each getLocation call, keeping the
 * provider flags and the latest coordinates in fields. getLatitude and getLongitude return the
 * coordinates of the last successful lookup, or 0.0 if none has succeeded. No location updates are
 * requested, so the position can be stale.
 */
package com.garrelix.udscustomer.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device's last known position from the network or GPS provider, whichever is enabled
 * (network first).
 */
public class GPSTracker {

    private final Context mContext;
    public boolean isGPSEnabled = false;
    public boolean isNetworkEnabled = false;
    private Location location;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    /**
     * Returns null when no enabled provider has a position, or the location permission is missing.
     */
    public Location getLocation() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // The location is cleared first, so a failed lookup returns null rather than the previous
        // result; latitude and longitude keep their earlier values.
        location = null;
        try {
            if (isNetworkEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // GPS is consulted only when the network provider is disabled or has no fix.
            if (location == null && isGPSEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        } catch (SecurityException e) {
            // A missing permission is only logged and leaves location null.
            e.printStackTrace();
        }
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        return location;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
