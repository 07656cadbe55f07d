/*
 * Keeps the observatory icons in step with the map. Every intermediate status change during a pan
 * or zoom redraws them. Start and finish events do nothing.
 */
package com.dormelin.module.go;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

final class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {

    private GameMapFragment fragment;

    MapStatusListener(GameMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMapStatusChangeStart(
            MapStatus mapStatus) {
    }

    @Override
    public final void onMapStatusChange(
            MapStatus mapStatus) {
        // This runs on each status change, not once per gesture.
        fragment.updateObservatoryIcons();
    }

    @Override
    public final void onMapStatusChangeFinish(
            MapStatus mapStatus) {

    }
}
