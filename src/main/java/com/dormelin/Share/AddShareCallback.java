/*
 * Reports the result of an add-share request and controls ShareActivity's add button. Success
 * shows a toast and finishes the activity. A network error, a non-success code or a parse failure
 * re-enables the button so the user can try again.
 */
package com.dormelin.Share;

import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class AddShareCallback extends JsonResponseCallback {

	private ShareActivity activity;

	AddShareCallback(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(okhttp3.Request error, Exception e) {
		Toast.makeText(activity, activity.getString(R.string.src_addsharefail), Toast.LENGTH_SHORT).show();
		activity.addButton.setClickable(true);
	}

	@Override
	public final void onSuccess(JSONObject response) {
		try {
			// getString throws JSONException if "code" or "message" is missing, and the catch
			// below then re-enables the button.
			String code = response.getString("code");
			String message = response.getString("message");

			if (code.equals(AppConfig.SUCCESS_CODE)) {
				Toast.makeText(activity, activity.getString(R.string.src_addsharesuccess),
						Toast.LENGTH_SHORT).show();

				activity.finish();
			} else {
				// A non-success code shows the server's own message text instead of a fixed
				// string.
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				activity.addButton.setClickable(true);
			}

		} catch (Exception e) {
			e.toString();
			activity.addButton.setClickable(true);
		}
	}

}
