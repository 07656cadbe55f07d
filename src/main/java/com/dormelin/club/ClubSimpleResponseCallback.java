/*
 * Handles a club request reply on ClubDetailActivity by hiding the progress layout and showing a
 * toast. The toast shows request_success when the code equals AppConfig.SUCCESS_CODE, the server
 * message otherwise, and a request failure text on a transport error. No other screen state
 * changes.
 */
package com.dormelin.club;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ClubSimpleResponseCallback extends JsonResponseCallback {
	
	private ClubDetailActivity activity;

	ClubSimpleResponseCallback(ClubDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(okhttp3.Request error, Exception e) {
		activity.progressLayout.setVisibility(View.GONE);
		Toast.makeText(activity, activity.getString(R.string.src_requestfail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.progressLayout.setVisibility(View.GONE);
		try {
			String code = response.getString("code");
			String message = response.getString("message");
			response.toString();
			if (code.equals(AppConfig.SUCCESS_CODE)) {
				Toast.makeText(activity, activity.getString(R.string.request_success), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
