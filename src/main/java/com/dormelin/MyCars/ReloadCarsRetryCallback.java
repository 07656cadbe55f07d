/*
 * Reply handler with the same outcomes as ReloadCarsCallback: progress is hidden before parsing,
 * success codes containing "N" reload the cars through activity.loadCars, "E03000" opens the
 * logout dialog, other error codes toast the server message, and network errors toast a connection
 * failure.
 */
package com.dormelin.MyCars;

import android.view.View;
import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class ReloadCarsRetryCallback extends JsonResponseCallback {

	private CarManagerActivity activity;
	
	ReloadCarsRetryCallback(CarManagerActivity carManagerActivity) {
		activity = carManagerActivity;
	}
	
	@Override
	public void onSuccess(JSONObject jsonObject) {
		activity.progressLayout.setVisibility(View.GONE);
		try {
			// A missing code or message makes getString throw; the exception is only printed, and
			// the progress layout is already hidden by then.
			String code = jsonObject.getString("code");
			String message = jsonObject.getString("message");
			if (code.contains("N")) {
				activity.loadCars();
			} else if (code.equals("E03000")) {
				LogoutHelper.showLogoutDialog(activity);
			} else if (code.contains("E")) {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	};

	@Override
	public void onError(Request error, Exception exception) {
		Toast.makeText(activity, R.string.network_connect_fail,
				Toast.LENGTH_SHORT).show();
		activity.progressLayout.setVisibility(View.GONE);
	};
	
}
