/*
 * Background service that registers for updates from every location provider enabled at creation
 * and copies the latitude of each fix into the static latvalue. Because latvalue is static, other
 * code in the process reads it without binding to the service. onDestroy removes the listener.
 */
package com.briralia.neetu.priya.raji.rcl.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Follows the enabled location providers and keeps the latest latitude in latvalue, which stays 0
 * until the first update arrives.
 */
public class RclService extends Service implements LocationListener {
    /**
     * Static, so it keeps its value across service instances. A latitude of exactly 0 cannot be
     * told apart from "no fix yet".
     */
    public static double latvalue = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A minimum time and distance of 0 deliver every fix. Providers enabled after onCreate are
        // not registered, because onProviderEnabled does nothing.
        for (String provider : manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, 0, 0, this);
        }
    }

    @Override
    public void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the latitude is kept; the longitude of the fix is dropped.
        latvalue = location.getLatitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }
}
