/*
 * Reacts to taps on map markers by reading the Bundle stored on each marker, where a "type" of 1
 * marks a person and any other value a task. The tapped marker gets its pressed icon, and
 * NearbyMapFragment's matching popup method is called with the marker and its extras.
 * PeopleMarkerDismissListener and TaskMarkerDismissListener set the unpressed icons again.
 */
package com.dormelin.Find;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.dormelin.ble.R;

final class MapMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    private NearbyMapFragment fragment;

    MapMarkerClickListener(NearbyMapFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * marker点击事件监听
     *
     * @param marker 地图绘制在最上层的标记
     * @return 返回true即不执行默认的操作，返回false执行默认的操作
     */
    @Override
    public final boolean onMarkerClick(Marker marker) {
        Bundle extraInfo = marker.getExtraInfo();
        // A marker with no extras is ignored but still returns true, so the map's default handling
        // never runs for any marker.
        if (null != extraInfo) {
            if (1 == extraInfo.getInt("type")) {// 点击的是人
                // 改变marker的图标
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.near_people_press));
                NearbyMapFragment.showPeoplePopup(fragment, extraInfo.getString("headPath"),
                        extraInfo.getString("name"),
                        extraInfo.getString("distance"),
                        extraInfo.getString("userId"), marker);
            } else {// 点击的是任务
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.near_task_press));
                NearbyMapFragment.showTaskPopup(fragment, marker, extraInfo);
            }
        }
        return true;
    }
}
