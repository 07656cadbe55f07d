/*
 * When the user stops panning or zooming the map, stores the new map centre as the activity's
 * selected point and starts a reverse geocode of that point. The start and in-progress change
 * callbacks do nothing.
 */
package com.dormelin.module.go;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

final class BossBuildingMapStatusListener implements BaiduMap.OnMapStatusChangeListener {

    private CommitBossBuildingActivity activity;

    BossBuildingMapStatusListener(CommitBossBuildingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        activity.selectedLatLng = mapStatus.target;

        //反地理编码
        activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(activity.selectedLatLng));
    }
}
