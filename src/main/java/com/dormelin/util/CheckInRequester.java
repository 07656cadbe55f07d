/*
 * Base for screens that run the daily check-in. requestCheckIn shows a progress layout and posts
 * the request, and CheckInResponseCallback later calls onCheckInSuccess on the same object when
 * the server accepts it.
 */
package com.dormelin.util;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.dormelin.util.network.RequestParams;

/**
 * 签到请求器
 */
public abstract class CheckInRequester {

	/** 请求签到 */
	public final void requestCheckIn(RelativeLayout layout,Gson gson) {
		layout.setVisibility(View.VISIBLE);
		RequestParams params = new RequestParams();
		// The token sent is AppConfig.token and the device id joined by "@", passed through
		// TokenEncoder.
		params.put("token", TokenEncoder.encode(AppConfig.token + "@" + DeviceInfo.getDeviceId()));
		try {
			HttpUtils.postDefault(ApiUrls.USER_CHECK_IN, params,new CheckInResponseCallback(this,layout,gson));
		} catch (Exception e) {
			// A failure to post is only printed.
			e.printStackTrace();
		}
		

	}

	/** 签到成功 */
	public abstract void onCheckInSuccess();

}
