/*
 * Turns the server's reply to the profile update into either a handler message or a toast, and
 * closes the loading dialog first on every path.
 */
package com.dormelin.login;

import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.AppUtils;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * The update-user reply for RegisterDetailActivity: success hands on to its handler (message 1), a
 * refusal shows the server's message.
 */
final class DetailResponseCallback extends JsonResponseCallback {
	private final RegisterDetailActivity activity;

	DetailResponseCallback(RegisterDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Request request, Exception e) {
		AppUtils.dismissLoading();
		Toast.makeText(activity, activity.getString(R.string.src_requestfail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(JSONObject response) {
		AppUtils.dismissLoading();
		// optString gives an empty string when "code" is missing, which fails this test and falls
		// to the toast branch. A missing "message" likewise shows an empty toast.
		if (AppConfig.SUCCESS_CODE.equals(response.optString("code"))) {
			activity.handler.sendEmptyMessage(1);
		} else {
			Toast.makeText(activity, response.optString("message"), Toast.LENGTH_SHORT).show();
		}
	}
}
