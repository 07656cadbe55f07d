/*
 * Filters Baidu location fixes for the route recording service. Null fixes, and fixes whose type
 * is neither 161 nor 61, are dropped. A fix closer than 5 to the last stored fix is reported to
 * bleManager with addPoint false and is not stored. Other fixes are reported with addPoint true
 * and are stored only while the state is STATE_IDLE.
 */
package com.dormelin.Recordroute;

import android.os.RemoteException;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 百度定位SDK用于监听定位事件的监听器。
 */
public final class RoadLocationListener implements BDLocationListener
{
	private RoadRecordService service;
	
	/**
	 * 
	 * @param service 路径记录服务对象
	 */
	public RoadLocationListener(RoadRecordService service)
	{
		this.service = service;
	}
	
	@Override
	public final void onReceiveLocation(BDLocation location)
	{
		// 非法定位数据，放弃当前数据
		if(location==null||(location.getLocType()!=161&&location.getLocType()!=61))
			return;
		
		// 如果已经有一个以上有效位置数据，才计算误差状况
		if(service.locations.size()>0)
		{
			BDLocation last=service.locations.get(service.locations.size()-1);
			double dist=RoadRecordService.getDistance(
					location.getLatitude(), location.getLongitude(),
					last.getLatitude(), last.getLongitude());
			// The comparison is with the last stored fix, not the last received one. Small moves
			// therefore add up until they reach 5 from the stored point.
			if(dist<5.0)
			{
				if(service.bleManager!=null)
					try
					{
						service.bleManager.reportLocation(location.getLatitude(),
							 location.getLongitude(), location.getRadius(), location.getDirection(), false);
					}
					catch(RemoteException e)
					{
						e.printStackTrace();
					}
				return;
			}
		}
		
		// 把定位数据传递到活动上
		if(service.bleManager!=null)
			try
			{
				service.bleManager.reportLocation(location.getLatitude(),
					 location.getLongitude(), location.getRadius(), location.getDirection(), true);
			}
			catch(RemoteException e)
			{
				e.printStackTrace();
			}
		
		if(service.state!=RoadRecordService.STATE_IDLE)
		{
			return;
		}
		
		// 保存定位点
		service.locations.add(location);
	}
}
