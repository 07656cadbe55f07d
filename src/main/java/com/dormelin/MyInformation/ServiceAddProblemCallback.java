/*
 * Handles the reply to submitting a new problem from ServiceAddProblemActivity, hiding the loading
 * dialog on both error and success. A code containing "N" toasts success, sets result 0 and closes
 * the screen. "E03000" shows the logout dialog, and other codes containing "E" toast the server
 * message.
 */
package com.dormelin.MyInformation;

import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.LoadingDialogUtil;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * 添加问题的回调
 */
final class ServiceAddProblemCallback extends JsonResponseCallback {
	
	private ServiceAddProblemActivity activity;
	
	ServiceAddProblemCallback(ServiceAddProblemActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onError(okhttp3.Request e, Exception ext) {
		LoadingDialogUtil.hideLoading();
		Toast.makeText(activity, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public final void onSuccess(JSONObject obj) {
		
		LoadingDialogUtil.hideLoading();
		
		try {
			String code = obj.getString("code");
			// A missing code or message key throws here and is only logged, so the screen stays
			// open with no toast.
			String message = obj.getString("message");
			if(code.contains("N")) {
				obj.toString();
				
				Toast.makeText(activity, R.string.myinformation_service_add_success, Toast.LENGTH_SHORT).show();
				// The result is set before finish so the caller that used startActivityForResult
				// receives it.
				activity.setResult(0);
				activity.finish();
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
