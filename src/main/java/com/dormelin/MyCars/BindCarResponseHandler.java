/*
 * Handles the server reply to a bind-car request sent from the device search screen. It always
 * hides the progress overlay first. On success it stores the returned carId in the shared CarData,
 * sets result 3 and closes the activity. On error codes it either asks the user to log in again or
 * clears the scan list and shows the server message.
 */
package com.dormelin.MyCars;

import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.LogoutHelper;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class BindCarResponseHandler extends JsonResponseCallback {
	private SearchDevicesActivity activity;
	private CarData carData;

	BindCarResponseHandler(SearchDevicesActivity searchDevicesActivity, CarData carData) {
		this.activity = searchDevicesActivity;
		this.carData = carData;
	}

	@Override
	public final void onError(Request error, Exception e) {
		Toast.makeText(this.activity, R.string.network_connect_fail, 0).show();
		this.activity.progressLayout.setVisibility(8);
	}

	@Override
	public final void onSuccess(JSONObject response) {
		this.activity.progressLayout.setVisibility(8);

		try {
			String code = response.getString("code");
			String message = response.getString("message");
			// Any code containing "N" counts as success. If that reply has no "data" object,
			// nothing else happens.
			if (code.contains("N")) {
				response.toString();
				if (response.has("data")) {
					String carId = response.getJSONObject("data").getString("carId");
					this.carData.setCarId(carId);
					this.activity.setResult(3);
					this.activity.finish();
				}
			} else if (code.equals("E03000")) {
				// E03000 is tested before the general "E" branch because it also contains "E".
				LogoutHelper.showLogoutDialog(this.activity);
			} else if (code.contains("E")) {
				// Other error codes empty the scan list and set result 3, but the activity stays
				// open.
				this.activity.scanResults.clear();
				this.activity.deviceAdapter.notifyDataSetChanged();
				this.activity.setResult(3);

				Toast.makeText(this.activity, message, 0).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
