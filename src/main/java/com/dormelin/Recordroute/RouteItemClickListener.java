/*
 * Row click handler that opens a route's result screen. It picks RecordResultActivity when
 * AppConfig.useBaiduMap is set and RecordResultGoogleMapActivity otherwise. The route's fields go
 * along as bundle extras.
 */
package com.dormelin.Recordroute;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.ble.dao.route.RouteInfo;
import com.dormelin.util.AppConfig;

final class RouteItemClickListener implements View.OnClickListener
{

	private RouteRecordAdapter adapter;
	private RouteInfo routeInfo;
	
	RouteItemClickListener(RouteRecordAdapter adapterIn, RouteInfo routeInfoIn) {
		adapter = adapterIn;
		routeInfo = routeInfoIn;
	}
	
	@Override
	public final void onClick(View v)
	{
		// adapter.context is an Activity, so startActivity works here without a new-task flag.
		Intent intent = new Intent(adapter.context, AppConfig.useBaiduMap ? RecordResultActivity.class : RecordResultGoogleMapActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("route", routeInfo.getRouteGps());
		new StringBuilder().append("route").append(routeInfo.getRouteGps());
		// A null name is left out, so the extras then carry no "name" key at all.
		if (routeInfo.getRouteName() != null)
		{
			bundle.putString("name", routeInfo.getRouteName());
		}
		bundle.putLong("id", routeInfo.getId());
		bundle.putDouble("time", routeInfo.getRideTime());
		bundle.putString("speed", routeInfo.getAverageSpeed());
		bundle.putDouble("distance", routeInfo.getRouteLength());
		bundle.putString("routeId", routeInfo.getRouteId());
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
	
}
