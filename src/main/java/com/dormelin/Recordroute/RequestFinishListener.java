/*
 * Handles a submit response. On the success code it shows a success toast, hides the loading view
 * and finishes the activity. Any other code shows the server's message and keeps the activity
 * open.
 */
package com.dormelin.Recordroute;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.dormelin.JavaBean.ResponseBean;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;

final class RequestFinishListener implements Response.Listener
{

	private RouteFinishDetailActivity activity;

	RequestFinishListener(RouteFinishDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onResponse(Object response)
	{
		ResponseBean bean=(ResponseBean)response;
		if(bean.getCode().equals(AppConfig.SUCCESS_CODE))
		{
			Toast.makeText(activity, R.string.request_success,
				Toast.LENGTH_SHORT).show();
			activity.loadingView.setVisibility(View.GONE);
			activity.finish();
		}
		else
		{
			Toast.makeText(activity, bean.getMessage(), Toast.LENGTH_SHORT)
			.show();
		}
	}

}
