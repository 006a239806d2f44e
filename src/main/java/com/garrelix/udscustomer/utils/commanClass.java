/*
 * Checks connectivity through ConnectivityManager: hasInternetConnection returns true only when an
 * active network exists and reports itself connected. With no active network it returns false.
 */
package com.garrelix.udscustomer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class commanClass {

    /**
     * True while the active network is connected.
     */
    public static boolean hasInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
