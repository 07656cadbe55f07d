/*
 * Receives Baidu location fixes, stores the latest latitude and longitude on the shared
 * MyApplication, and forwards them as a Message to whatever handler the app holds in
 * locationHandler. A null fix is ignored and leaves the stored coordinates unchanged.
 */
package com.dormelin.util;

import android.os.Bundle;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class AppLocationUpdater implements BDLocationListener {
    private MyApplication app;

    public AppLocationUpdater(MyApplication app) {
        this.app = app;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Receive Location  
        if(location != null) {
            // Stored before the handler check, so the app fields stay current even when no screen
            // listens.
            app.latitude = location.getLatitude();
            app.longitude = location.getLongitude();

            Message msg = new Message();
            msg.what = 0x157;
            Bundle bundle = new Bundle();
            bundle.putDouble("latitude", app.latitude);
            bundle.putDouble("longitude", app.longitude);
            msg.setData(bundle);
            // Only the screens that set locationHandler hear of it; the car page starts the same
            // client without one.
            if (app.locationHandler != null) {
                app.locationHandler.sendMessage(msg);
            }
        }
    }
}
