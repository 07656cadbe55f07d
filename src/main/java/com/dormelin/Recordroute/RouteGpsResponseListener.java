/*
 * Volley callback for a route-info request. It hides the progress layout on every response. Only
 * when the code equals AppConfig.SUCCESS_CODE and data is present does it store the data on the
 * activity and draw its GPS track.
 */
package com.dormelin.Recordroute;

import android.view.View;

import com.android.volley.Response;
import com.dormelin.JavaBean.recordroute.GetRouteInfoResponse;
import com.dormelin.util.AppConfig;

final class RouteGpsResponseListener implements Response.Listener
{

	private RecordResultGoogleMapActivity activity;
	
	RouteGpsResponseListener(RecordResultGoogleMapActivity activityIn) {
		
		activity = activityIn;
	}
	
	@Override
	public final void onResponse(Object response)
	{

			GetRouteInfoResponse mResponse = (GetRouteInfoResponse) response;
		activity.layoutProgress.setVisibility(View.GONE);
		
		if (mResponse.getCode().equals(AppConfig.SUCCESS_CODE)
				&& null != mResponse.getData())
		{
			activity.routesInfo = mResponse.getData();

			activity.showRouteGps(activity.routesInfo.getRouteGps());
		}
	}

}
