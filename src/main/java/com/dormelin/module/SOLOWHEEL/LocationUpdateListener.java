/*
 * Takes location fixes from the route service and shows them on the record fragment's map: each
 * fix becomes the map's location marker, is added to the route when the service's count is 1 and
 * speed is true, and recentres the map while followLocation is on.
 */
package com.dormelin.module.SOLOWHEEL;

import android.os.RemoteException;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.dormelin.ble.RoadLocationListenerStub;

/**
 * 地图定位服务回调
 */
final class LocationUpdateListener extends RoadLocationListenerStub {

    private StartRecordFragment fragment;

    LocationUpdateListener(StartRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reportLocation(double latitude, double longitude, float radius, float direction, boolean speed) throws
            RemoteException {
        // A destroyed tab (of a main window that the load screen replaced) gets no more fixes: the service keeps them,
        // and the next tab restores them.
        if (fragment.getActivity() == null) {
            return;
        }
        LatLng ll = new LatLng(latitude, longitude);
        // Kept on the fragment as well as passed to the map.
        fragment.locationData = new MyLocationData.Builder()
                .accuracy(radius)
                .direction(direction)
                .latitude(ll.latitude)
                .longitude(ll.longitude)
                .build();
        fragment.mBaiduMap.setMyLocationData(fragment.locationData);

        // Only a count of 1 with the speed flag set adds a point; the handler's code 1 then
        // redraws the route.
        int count = fragment.recordService.getCount();
        if (count == 1 && speed) {
            fragment.routePoints.add(ll);
            fragment.handler.sendEmptyMessage(1);
        }
        if (fragment.followLocation) {
            LatLng latLng = new LatLng(latitude, longitude);
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
            fragment.mBaiduMap.animateMapStatus(update);
        }
    }
}
