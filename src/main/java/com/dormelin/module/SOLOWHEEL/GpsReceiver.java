/*
 * Collects phone GPS fixes from broadcasts and uploads them for the current car in batches of ten.
 * Each fix goes through the fragment's map helper, is split into an absolute degree value and a
 * hemisphere letter, wrapped in a GPSData and appended to the fragment's gpsData list.
 */
package com.dormelin.module.SOLOWHEEL;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.mapapi.model.LatLng;
import com.dormelin.JavaBean.CarFunction.GPSData;
import com.dormelin.util.AppConfig;

import java.util.ArrayList;

final class GpsReceiver extends BroadcastReceiver {

    private CarFragment fragment;

    GpsReceiver(CarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(AppConfig.ACTION_GPS_DATA)) {
            // Missing extras default to 0, and a missing positionTime stays null.
            double latitude = intent.getDoubleExtra("latitude", 0);
            double longitude = intent.getDoubleExtra("longitude", 0);
            int satelliteNum = intent.getIntExtra("satelliteNum", 0);
            double accuracy = intent.getDoubleExtra("accuracy", 0);
            double altitude = intent.getDoubleExtra("altitude", 0);
            double speed = intent.getDoubleExtra("speed", 0);
            double direction = intent.getDoubleExtra("direction", 0);
            String positionTime = intent.getStringExtra("positionTime");
            LatLng latLng = new LatLng(latitude, longitude);

            LatLng bd09Point = fragment.mapHelper.convert(latLng);
            // The sign becomes a letter: -33.9 yields "S", and formatDegree then gets 33.9.
            String latDir = bd09Point.latitude >= 0 ? "N" : "S";
            String lngDir = bd09Point.longitude >= 0 ? "E" : "W";
            latitude = fragment.mapHelper.formatDegree(Math.abs(bd09Point.latitude));
            longitude = fragment.mapHelper.formatDegree(Math.abs(bd09Point.longitude));

            // Created on first use, so the first fix works even if the fragment never set the
            // list.
            if (fragment.gpsData == null) {
                fragment.gpsData = new ArrayList<>();
            }
            GPSData gpdsBean = new GPSData();
            gpdsBean.setLatitude(latitude);
            gpdsBean.setLatitudeDir(latDir);
            gpdsBean.setLongitude(longitude);
            gpdsBean.setLongitudeDir(lngDir);
            gpdsBean.setSatelliteNum(satelliteNum);
            gpdsBean.setAccuracy(accuracy);
            gpdsBean.setAltitude(altitude);
            gpdsBean.setSpeed(speed);
            gpdsBean.setDirection(direction);
            gpdsBean.setPositionTime(positionTime);
            fragment.gpsData.add(gpdsBean);

            // 攒够10条后批量上传
            if (fragment.gpsData.size() >= 10) {
                fragment.request(fragment.apiManager.postBatchPhoneGPSRequest(fragment.currentCar, fragment.gpsData));
                // Clearing restarts the count, so the eleventh fix begins the next batch.
                fragment.gpsData.clear();
            }
        }
    }
}
