/*
 * Turns Baidu location fixes into app-wide broadcasts under AppConfig.ACTION_GPS_DATA. They carry
 * position, satellite count, accuracy radius, altitude, speed, direction and fix time as extras.
 * Only fixes whose location type is 61 or 161 are sent; a null fix or any other type sends
 * nothing.
 */
package com.dormelin.util;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class LocationBroadcaster implements BDLocationListener {
    private MyApplication app;

    public LocationBroadcaster(MyApplication app) {
        this.app = app;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (null != location && (location.getLocType() == 61 || location.getLocType() == 161)){
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            int satelliteNum = location.getSatelliteNumber();
            double accuracy = location.getRadius();
            double altitude = location.getAltitude();
            double speed = location.getSpeed();
            double direction = location.getDirection();
            String positionTime = location.getTime(); 
            
            // The intent has an action but no target, so every receiver registered for that action
            // gets it; positionTime travels as the string from getTime.
            Intent intent = new Intent();
            intent.setAction(AppConfig.ACTION_GPS_DATA);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("satelliteNum", satelliteNum);
            intent.putExtra("accuracy", accuracy);
            intent.putExtra("altitude", altitude);
            intent.putExtra("speed", speed);
            intent.putExtra("direction", direction);
            intent.putExtra("positionTime", positionTime);
            
            app.sendBroadcast(intent);
        }
    }
}
