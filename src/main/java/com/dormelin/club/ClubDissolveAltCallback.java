/*
 * Handles the reply to a club removal request from ClubDetailActivity and hides the progress
 * layout on every path. When the code equals AppConfig.SUCCESS_CODE it toasts success, posts a
 * DeleteClubEvent with the club id on the default EventBus, and finishes the activity. Any other
 * code toasts the server message, and a transport error toasts a request failure.
 */
package com.dormelin.club;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.eventbus.DeleteClubEvent;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

final class ClubDissolveAltCallback extends JsonResponseCallback {
	
	private ClubDetailActivity activity;

	ClubDissolveAltCallback(ClubDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(JSONObject response) {
		activity.progressLayout.setVisibility(View.GONE);
		try {
			String code = response.getString("code");
			String message = response.getString("message");
			response.toString();
			if (code.equals(AppConfig.SUCCESS_CODE)) {
				Toast.makeText(activity, activity.getString(R.string.request_success), Toast.LENGTH_SHORT).show();
				EventBus.getDefault().post(new DeleteClubEvent(activity.clubId));
				activity.finish();
			} else {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onError(okhttp3.Request error, Exception e) {
		Toast.makeText(activity, activity.getString(R.string.src_requestfail), Toast.LENGTH_SHORT).show();
		activity.progressLayout.setVisibility(View.GONE);
	}
}
