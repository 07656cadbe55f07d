/*
 * Sends a like or unlike request for the route shown in RoutesDetailActivity. Each click picks the
 * direction from the route's current isLike flag, shows the progress layer and posts the route id
 * to one of two endpoints. LikeResponseListener gets the chosen direction so it can update the
 * button on success.
 */
package com.dormelin.Recordroute;

import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dormelin.HttpConnect.GsonRequest;
import com.dormelin.JavaBean.ResponseBean;
import com.dormelin.JavaBean.recordroute.DeleteRouteRequest;
import com.dormelin.util.ApiUrls;

/**
 * 收藏按钮的点击事件监听
 */
final class LikeClickListener implements View.OnClickListener {
	
	/**
	 * Static and created on the first click from the application context, then shared by every
	 * instance.
	 */
	private static RequestQueue requestQueue;
	
	private RoutesDetailActivity activity;
	LikeClickListener(RoutesDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		final RoutesDetailActivity activity = this.activity;
		// Only isLike == 1 counts as liked: 1 gives like=false (unlike), while 0 or any other
		// value gives like=true.
		final boolean like = this.activity.routesInfo.getIsLike() != 1;
		
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
		}
		
		activity.progressLayout.setVisibility(View.VISIBLE);
		
		DeleteRouteRequest deleteRouteRequest = new DeleteRouteRequest();
		deleteRouteRequest.setRouteId(activity.routesInfo.getRouteId());
		
		String url = null;
		if (like) {
			url = ApiUrls.LIKE_ROUTE_URL;
		} else {
			url = ApiUrls.UNLIKE_ROUTE_URL;
		}
		GsonRequest<ResponseBean> gsonRequest = new GsonRequest<ResponseBean>(
				activity, 
				url, 
				deleteRouteRequest, 
				ResponseBean.class, 
				new LikeResponseListener(activity, like), 
				new LikeErrorListener(activity));
		requestQueue.add(gsonRequest);
	}
	
}
