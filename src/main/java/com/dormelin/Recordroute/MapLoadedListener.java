/*
 * Baidu map callback that calls activity.onRouteMapLoaded once the map reports that it has
 * finished loading.
 */
package com.dormelin.Recordroute;

import com.baidu.mapapi.map.BaiduMap;

final class MapLoadedListener implements BaiduMap.OnMapLoadedCallback
{
	private RouteFinishDetailActivity activity;
	
	MapLoadedListener(RouteFinishDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onMapLoaded()
	{
		activity.onRouteMapLoaded();
	}

}
