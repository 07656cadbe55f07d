/*
 * Receives each location from the record service and moves the activity's my-location marker
 * there. The point is added to the route, and message 1 sent to the activity handler, only when
 * addPoint is set and service.getCount() is 1. In follow mode, updateFollowState is called and the
 * map camera is animated to the point.
 */
package com.dormelin.Recordroute;

import android.os.RemoteException;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.dormelin.ble.RoadLocationListenerStub;

final class RecordServiceCallback extends RoadLocationListenerStub
{
	private RecordActivity activity;

	RecordServiceCallback(RecordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void reportLocation(double latitude, double longitude,
		float accuracy, float direction, boolean addPoint) throws RemoteException
	{
		LatLng nl=new LatLng(latitude, longitude);
		activity.locData=new MyLocationData.Builder().accuracy(
			accuracy).direction(direction).
			latitude(nl.latitude).longitude(nl.longitude)
			.build();
		activity.map.setMyLocationData(activity.locData);
		if(activity.service.getCount()==1&&
			addPoint)
		{
			activity.points.add(nl);
			activity.handler.sendEmptyMessage(1);
		}
		// 如果需要时刻跟随
		if(activity.followMe)
		{
			activity.updateFollowState();
			MapStatusUpdate mapStatusUpdate=MapStatusUpdateFactory
				.newLatLng(nl);
			activity.map.animateMapStatus(mapStatusUpdate);
		}
	}
}
