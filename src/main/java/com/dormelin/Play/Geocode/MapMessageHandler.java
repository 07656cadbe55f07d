/*
 * Displays location fixes posted to the activity's handler. It acts only on message code 343,
 * reading latitude and longitude doubles from the message's data bundle. Each fix replaces every
 * map overlay with a single marker, centres the map on it and zooms in. It then stops the location
 * client, so after each start of the client only one fix is drawn.
 */
package com.dormelin.Play.Geocode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.dormelin.ble.R;

final class MapMessageHandler extends Handler {

    private GeoCodeBaiduActivity activity;

    MapMessageHandler(GeoCodeBaiduActivity activity){
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // location update carrying latitude and longitude
            case 343:
                Bundle location = msg.getData();
                if (location != null) {

                    // Bundle.getDouble returns 0.0 for a missing key, so a message without these
                    // keys puts the marker at 0, 0.
                    double latitude = location.getDouble("latitude");
                    double longitude = location.getDouble("longitude");
                    activity.selectedLocation = new LatLng(latitude, longitude);//gps position

                    LatLng point = activity.selectedLocation;
                    // Clearing removes every overlay on the map, so only the marker added below
                    // remains.
                    activity.baiduMap.clear();
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
                    activity.markerOptions = new MarkerOptions().position(point).icon(bitmapDescriptor);

                    if (activity.marker != null) {
                        activity.marker.remove();
                    }

                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(latitude).append("  ").append(longitude);
                    activity.marker = (Marker) activity.baiduMap.addOverlay(activity.markerOptions);

                    // Centring happens before the animated zoom to level 17, so the zoom takes
                    // place around the new fix.
                    activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
                    try {
                        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.0f);
                        activity.baiduMap.animateMapStatus(msu);
                    } catch (NumberFormatException e) {
                    }
                    // Ends updates after this fix. In this code the only start is in onCreate, so
                    // the map is no longer pulled back while the user pans.
                    activity.locationClient.stop();
                }
                break;
        }
        // Codes other than 343 are handled by nothing but the base Handler.
        super.handleMessage(msg);
    }
}
