/*
 * Once the map has finished loading, calls zoomToBounds on the detail activity.
 */
package com.dormelin.Recordroute;

import com.baidu.mapapi.map.BaiduMap;

final class RoutesDetailMapLoadedCallback implements BaiduMap.OnMapLoadedCallback {
	
	private RoutesDetailActivity activity;
	RoutesDetailMapLoadedCallback(RoutesDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onMapLoaded() {
		activity.zoomToBounds();
	}
	
}
