/*
 * Handles the route save response. On the success code it stores the new name in the local route
 * record. In mode 1 it then calls submitRoute and leaves the loading view up; in any other mode it
 * shows a saved toast and hides the loading view. A failure code hides the loading view and shows
 * the server's message.
 */
package com.dormelin.Recordroute;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.dormelin.JavaBean.ResponseBean;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;

final class RouteSaveResponseListener implements Response.Listener
{
	private RouteFinishDetailActivity activity;
	private String routeName;
	private int mode;

	RouteSaveResponseListener(RouteFinishDetailActivity activity,
		String routeName, int mode)
	{
		this.activity = activity;
		this.routeName = routeName;
		this.mode = mode;
	}

	@Override
	public final void onResponse(Object response)
	{
		ResponseBean bean=(ResponseBean)response;
		if(bean.getCode().equals(AppConfig.SUCCESS_CODE))
		{
			// 保存名字到本地
			activity.routeInfo.setRouteName(routeName);
			activity.routeDatabase.insertOrReplace(activity.routeInfo);
			if(mode==1)
				activity.submitRoute();
			else
			{
				Toast.makeText(activity, R.string.record_list_save_success,
					Toast.LENGTH_SHORT).show();
				activity.loadingView.setVisibility(View.GONE);
			}
		}
		else
		{
			activity.loadingView.setVisibility(View.GONE);
			Toast.makeText(activity, bean.getMessage(), Toast.LENGTH_SHORT)
				.show();
		}
	}

}
