/*
 * Receives location messages for NearbyMapFragment and moves its marker. For message code 343, the
 * latitude and longitude doubles in the data Bundle are written into the fragment's fields, and
 * showCurrentPosition then draws the marker and stops the location client. Every message, handled
 * or not, also goes to the base Handler.
 */
package com.dormelin.Play;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.model.LatLng;
import com.dormelin.MyCars.Map.GpsCoordinateConverter;

final class MapLocationHandler extends Handler {

    private NearbyMapFragment fragment;

    MapLocationHandler(NearbyMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
        case 343:
            Bundle data = msg.getData();
            if(data != null) {
                // Bundle.getDouble yields 0.0 for a missing key, so a message without coordinates
                // places the marker at 0,0.
                this.fragment.latitude = data.getDouble("latitude");
                this.fragment.longitude = data.getDouble("longitude");
                LatLng converted = GpsCoordinateConverter.convert(new LatLng(this.fragment.latitude.doubleValue(), this.fragment.longitude.doubleValue()));
                new StringBuilder().append(this.fragment.latitude).append(" ").append(this.fragment.longitude);
                new StringBuilder().append(converted.latitude).append(" ").append(converted.longitude);
                NearbyMapFragment.showCurrentPosition(this.fragment);
            }
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
