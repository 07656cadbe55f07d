/*
 * Marks a tapped map marker as pressed by swapping in the pressed-people icon, then calls
 * NearbyMapFragment.onMarkerSelected. Markers without extra info keep their icon, such as the
 * position marker from showCurrentPosition, which is given none.
 */
package com.dormelin.Play;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.dormelin.ble.R;

final class MapMarkerClickListener implements BaiduMap.OnMarkerClickListener {

    MapMarkerClickListener() {
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        Bundle extraInfo = marker.getExtraInfo();
        if(extraInfo != null) {
            BitmapDescriptor pressedIcon = BitmapDescriptorFactory.fromResource(R.drawable.near_people_press);
            marker.setIcon(pressedIcon);
            extraInfo.getString("userId");
            NearbyMapFragment.onMarkerSelected();
        }

        // Every click is reported as handled, whether or not the marker had extra info.
        return true;
    }
}
