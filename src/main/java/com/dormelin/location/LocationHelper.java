package com.dormelin.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Owns a Baidu LocationClient set up for GPS fixes (WGS-84, which the callers convert for the
 * Baidu map) and hands each fix to one callback. The caller stops the client.
 */
public class LocationHelper {
    public LocationClient client;
    private BDLocationListener callback;

    public LocationHelper(Context context) {
        client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("wgs84");
        client.setLocOption(option);
    }

    public void setCallback(BDLocationListener callback) {
        this.callback = callback;
        client.registerLocationListener(callback);
    }

    public void startLocating() {
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }
}
