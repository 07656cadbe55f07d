/*
 * Opens the manor view for a long-pressed map point. It passes the raw point plus a flag computed
 * by snapping both that point and the player's current location with GameUtils.snapToGrid.
 */
package com.dormelin.module.go;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dormelin.module.go.helper.GameUtils;

final class MapLongClickListener implements BaiduMap.OnMapLongClickListener {
    private GameMapFragment fragment;

    MapLongClickListener(GameMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMapLongClick(LatLng point) {

        LatLng clickScreen = GameUtils.snapToGrid(point);
        LatLng current = GameUtils.snapToGrid(fragment.currentLocation);
        double dist = DistanceUtil.getDistance(clickScreen, current);
        // 长按点与当前位置落在同一格子
        boolean isVant = dist == 0;
        GameMapFragment.openManorFor(fragment, point, isVant);
    }
}
