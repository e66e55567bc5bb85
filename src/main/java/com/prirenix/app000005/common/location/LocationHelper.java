/*
 * Caches the last known network-provider location in static fields. refreshLocation queries
 * LocationManager only until it gets a non-null location and returns at once after that, so the
 * cache is never refreshed again. getLastLocation returns that cache, which is null until a query
 * succeeds.
 */
package com.prirenix.app000005.common.location;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationHelper {

    private static LocationManager locationManager;
    private static Location lastLocation;
    private static boolean locationReady;

    public static void refreshLocation() {
        if (locationReady) {
            return;
        }
        // Any exception here, such as a SecurityException without location permission, is
        // swallowed and leaves locationReady false, so a later call retries.
        try {
            locationManager = (LocationManager) com.prirenix.app000005.Application.getInstance().getSystemService(Context.LOCATION_SERVICE);
            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            locationReady = lastLocation != null;
        } catch (Exception e) {
        }
    }

    public static Location getLastLocation() {
        return lastLocation;
    }
}
