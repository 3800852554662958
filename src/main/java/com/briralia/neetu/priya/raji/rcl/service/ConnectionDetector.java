/*
 * Answers two questions from system services: whether the GPS and network location providers are
 * enabled, and whether there is a connected active network. Each method fetches its service from
 * the stored context at call time, so nothing is cached between calls.
 */
package com.briralia.neetu.priya.raji.rcl.service;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the location providers are on and whether the device is online.
 */
public class ConnectionDetector {
    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isGPSEnabled() {
        return locationManager().isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean isNetworkEnabled() {
        return locationManager().isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public boolean isConnectingTointernet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, and that case counts
        // as offline.
        return info != null && info.isConnected();
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
