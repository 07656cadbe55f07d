/*
 * Handles the server reply to deleting the event. The progress overlay is hidden in every case.
 * Only the success code shows the server's message as a toast and finishes the detail activity;
 * any other code leaves the screen as it was.
 */
package com.dormelin.Find;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.dormelin.JavaBean.ResponseBean;
import com.dormelin.util.AppConfig;

final class DeleteTaskResponseListener implements Response.Listener{

	private EventsDetailActivity activity;

	DeleteTaskResponseListener(EventsDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onResponse(Object response){
		ResponseBean responseBean = (ResponseBean) response;
		activity.progressLayout.setVisibility(View.GONE);
		if(responseBean.getCode().equals(AppConfig.SUCCESS_CODE)){
			Toast.makeText(activity, responseBean.getMessage(), Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
