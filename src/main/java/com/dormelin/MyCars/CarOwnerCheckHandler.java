/*
 * Handles the server's list of cars owned by the signed-in user during a Bluetooth password reset.
 * If any returned "sn" equals the name in the searched CarData, the reset-password dialog opens.
 * Otherwise a not-car-owner toast appears. Error codes either ask the user to log in again or show
 * the server message.
 */
package com.dormelin.MyCars;

import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class CarOwnerCheckHandler extends JsonResponseCallback {
	private SearchDevicesActivity activity;

	CarOwnerCheckHandler(SearchDevicesActivity searchDevicesActivity) {
		this.activity = searchDevicesActivity;
	}

	@Override
	public final void onError(Request error, Exception e) {
		this.activity.progressLayout.setVisibility(8);
		Toast.makeText(this.activity, R.string.network_connect_fail, 0).show();
	}

	@Override
	public final void onSuccess(JSONObject json) {
		try {
			int index = 0;
			String responseCode = json.getString("code");
			String message = json.getString("message");
			// Any code containing "N" counts as success.
			if (responseCode.contains("N")) {
				json.toString();
				if (json.has("data")) {
					JSONArray ownedCars = json.getJSONArray("data");

					for (index = 0; index < ownedCars.length(); ++index) {
						String carSerialNo = ownedCars.getJSONObject(index)
								.getString("sn");
						if (this.activity.carData.getName().equals(carSerialNo)) {
							// Returns straight away without hiding the progress overlay, because
							// the dialog takes over from here.
							SearchDevicesActivity.showResetPasswordDialog(this.activity);
							return;
						}
					}

					// No car in the list matched the searched name.
					this.activity.progressLayout.setVisibility(8);
					Toast.makeText(this.activity, R.string.bluetooth_password_reset_not_carOwner, 0).show();
				} else {
					// A reply with no "data" is treated the same as owning no cars.
					this.activity.progressLayout.setVisibility(8);
					Toast.makeText(this.activity,
							R.string.bluetooth_password_reset_not_carOwner, 0)
							.show();
				}
			} else if (responseCode.equals("E03000")) {
				// E03000 is tested before the general "E" branch because it also contains "E".
				LogoutHelper.showLogoutDialog(this.activity);
			} else if (responseCode.contains("E")) {
				// Only a toast is shown here. The progress overlay is left as it was.
				Toast.makeText(this.activity, message, 0).show();
			}
		} catch (Exception e) {
			// JSON errors are only printed, and the overlay stays as it was.
			e.printStackTrace();
		}

	}
}
