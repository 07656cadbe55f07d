/*
 * Reports whether location is on, counting it as on when either the GPS or the network provider is
 * enabled. It reads the system LocationManager from the given Context.
 */
package com.dormelin.MyCars.util;

import android.content.Context;
import android.location.LocationManager;

public final class LocationUtil {
    public static final boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return isGPSEnabled || isNetworkEnabled;
    }
}
