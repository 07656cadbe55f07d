/*
 * Handles a server reply that should be followed by a reload of the car list. The progress layout
 * is hidden first, a code containing "N" calls activity.loadCars, "E03000" shows the logout
 * dialog, other "E" codes show the server message, and a network error shows a connection-failure
 * toast.
 */
package com.dormelin.MyCars;

import android.view.View;
import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class ReloadCarsCallback extends JsonResponseCallback {

	private CarManagerActivity activity;
	
	ReloadCarsCallback(CarManagerActivity carManagerActivity) {
		activity = carManagerActivity;
	}
	
	@Override
	public void onSuccess(JSONObject jsonObject) {
		activity.progressLayout.setVisibility(View.GONE);
		try {
			String code = jsonObject.getString("code");
			String message = jsonObject.getString("message");
			// E03000 is tested before the generic "E" case, and codes matching neither are
			// ignored.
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
