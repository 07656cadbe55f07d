/*
 * Handles the reply to a phone-number change for any activity, hiding the loading dialog on every
 * outcome. A success code updates the stored user and closes the activity with a success toast.
 * Any other code shows the server's message, and a failed request or unreadable reply shows a
 * request-failure toast.
 */
package com.dormelin.login;

import android.app.Activity;
import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.module.SOLOWHEEL.device.WheelDataHelper;
import com.dormelin.util.AppConfig;
import com.dormelin.util.LoadingDialogUtil;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class ModifyPhoneCallback extends JsonResponseCallback {
	private Activity activity;
	
	public ModifyPhoneCallback(Activity fpActivity) {
		activity = fpActivity;
	}
	
	@Override
	public void onError(Request arg0, Exception arg1) {
		Toast.makeText(activity, activity.getString(R.string.src_requestfail), Toast.LENGTH_SHORT).show();
		LoadingDialogUtil.hideLoading();
		
	}

	@Override
	public void onSuccess(JSONObject jObject) {
		LoadingDialogUtil.hideLoading();
		try {
			// Both code and message are read before the check, so a success reply that lacks
			// message still ends in the failure toast.
			String code = jObject.getString("code");
			String message = jObject.getString("message");
			if(code.equals(AppConfig.SUCCESS_CODE)) {
				// The kept user takes the number that the server's reply holds.
				WheelDataHelper.updateUserInfo(activity, jObject);
				Toast.makeText(activity, activity.getString(R.string.src_modiphonesuccess), Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				Toast.makeText(activity,  message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			Toast.makeText(activity, activity.getString(R.string.src_requestfail), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		
	}

}
