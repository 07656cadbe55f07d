/*
 * Handles a JSON server reply for AddClubActivity, reading and writing that activity's
 * loadingView, clubName and logoPath fields directly. An error or a non-success code hides the
 * loading view and shows a toast. A success code either posts club refresh events and finishes the
 * activity, or, when clubName is not blank, calls activity.submitClub as a follow-up step.
 */
package com.dormelin.club;

import android.view.View;
import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.eventbus.RefreshClubDetailEvent;
import com.dormelin.eventbus.RefreshClubEvent;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

final class AddClubResponseCallback extends JsonResponseCallback {

	private AddClubActivity activity;

	AddClubResponseCallback(AddClubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Request request, Exception e) {
		activity.loadingView.setVisibility(View.GONE);
		e.toString();
		Toast.makeText(activity, activity.getString(R.string.src_requestfail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		try {
			// getString throws JSONException when code or message is absent; the catch below then
			// only hides the loading view.
			String codeString = jsonObject.getString("code");
			String messageString = jsonObject.getString("message");
			jsonObject.toString();

			if (codeString.equals(AppConfig.SUCCESS_CODE)) {
				if (activity.clubName.trim().equals("")) {
					Toast.makeText(activity, R.string.submit_success, Toast.LENGTH_SHORT).show();
					EventBus.getDefault().post(new RefreshClubEvent(""));
					EventBus.getDefault().post(new RefreshClubDetailEvent(""));
					activity.finish();
				} else {
					// The loading view is not hidden on this path, so it stays up while submitClub
					// runs.
					activity.submitClub(activity.clubName, activity.logoPath);
				}
			} else {
				Toast.makeText(activity, messageString, Toast.LENGTH_SHORT)
						.show();
				activity.loadingView.setVisibility(View.GONE);
			}

		} catch (JSONException e) {
			e.toString();
			activity.loadingView.setVisibility(View.GONE);
			e.printStackTrace();
		}
	}
}
