/*
 * Triggers the reverse geocode only when a map move ends, through reverseGeocodeCenter. Move
 * starts and in-between changes are ignored, so each pan or zoom gives one request and one list
 * refresh.
 */
package com.dormelin.Play.Geocode;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

final class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {

        private GeoCodeBaiduActivity activity;

        MapStatusListener(GeoCodeBaiduActivity activity){
          this.activity = activity;
        }

        @Override
        public final void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public final void onMapStatusChangeFinish(final MapStatus mapStatus) {
            activity.reverseGeocodeCenter();
        }

        @Override
        public final void onMapStatusChange(MapStatus mapStatus) {
        }
    }
