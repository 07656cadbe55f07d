/*
 * Handles the server reply to the apply button on the event detail screen, using the activity's
 * requestType as a two-step state. The progress overlay is hidden in every case, and any code
 * other than success changes nothing else. On success at step 1 it moves to step 2, relabels the
 * button and puts an entry built from the logged-in user at the head of the applicant list. On
 * success at step 2 it removes the button's click listener, so the button no longer responds.
 */
package com.dormelin.Find;

import android.view.View;

import com.android.volley.Response;
import com.dormelin.JavaBean.ResponseBean;
import com.dormelin.JavaBean.Task.TaskDetail.UserData;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ApplyResponseListener implements Response.Listener{

	private EventsDetailActivity activity;

	ApplyResponseListener(EventsDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onResponse(Object response){
		ResponseBean responseBean = (ResponseBean) response;
		activity.progressLayout.setVisibility(View.GONE);
		if(responseBean.getCode().equals(AppConfig.SUCCESS_CODE)){
			switch(activity.requestType){
			case 1:
				activity.requestType = 2;
				activity.detailViewHolder.joinTextView.setText(R.string.events_finish);	
				UserData userData = new UserData();
				userData.setAvatar(AppConfig.userData.getAvatar());
				userData.setUserName(AppConfig.userData.getUserName());
				userData.setUserType(AppConfig.userData.getUserType());
				// HH is hour 0 to 23, so half past midnight shows as 00:30.
				userData.setCreateTime(new SimpleDateFormat("yy-MM-dd HH:mm").format(new Date()));
				activity.applicants.add(0, userData);
				activity.applicantAdapter.notifyDataSetChanged();
				break;
			case 2:		
				activity.detailViewHolder.joinTextView.setOnClickListener(null);
				activity.detailViewHolder.joinTextView.setText(R.string.events_finished);		
				break;
			
			}
		}
	}
}
