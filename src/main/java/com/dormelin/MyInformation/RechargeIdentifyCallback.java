/*
 * Handles the server reply to a recharge identity check for RechargeCentreActivity, hiding its
 * progress layout on both error and success. A code containing "N" shows a success toast and
 * closes the screen, and "E03000" opens the logout dialog. Any other code containing "E" toasts
 * the server's message.
 */
package com.dormelin.MyInformation;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * 充值身份验证的回调
 */
final class RechargeIdentifyCallback extends JsonResponseCallback {
	
	private RechargeCentreActivity activity;
	
	RechargeIdentifyCallback(RechargeCentreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onError(okhttp3.Request e, Exception ext) {
		Toast.makeText(activity, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
		activity.progressLayout.setVisibility(View.GONE);
	}
	
	@Override
	public final void onSuccess(JSONObject obj) {
		
		activity.progressLayout.setVisibility(View.GONE);
		
		try {
			// Both keys are required: if either is missing, getString throws, the catch logs it,
			// and nothing else is shown.
			String code = obj.getString("code");
			String message = obj.getString("message");
			if(code.contains("N")) {
				obj.toString();
				
				Toast.makeText(activity, R.string.myinformation_identification_success, Toast.LENGTH_SHORT).show();
				activity.finish();
				activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
			else if(code.equals("E03000")) {
				LogoutHelper.showLogoutDialog(activity);
			}
			else if(code.contains("E")) {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
