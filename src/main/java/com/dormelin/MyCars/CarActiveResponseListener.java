/*
 * Handles the Volley reply that says whether a car is active, after hiding the progress overlay.
 * On the success code, data "1" uploads the car for signed-in users or shows a login prompt for
 * guests, and data "0" shows the not-activated prompt unless AppConfig.bypassCheck is set.
 */
package com.dormelin.MyCars;

import android.widget.Toast;

import com.android.volley.Response;
import com.dormelin.JavaBean.Activate.IsCarActiveResponse;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.LoginPrompt;

final class CarActiveResponseListener implements Response.Listener {
	private SearchDevicesActivity activity;

	CarActiveResponseListener(SearchDevicesActivity searchDevicesActivity) {
		this.activity = searchDevicesActivity;
	}

	@Override
	public final void onResponse(Object result) {
		IsCarActiveResponse response = (IsCarActiveResponse) result;
		this.activity.progressLayout.setVisibility(8);
		// Any code other than the success code does nothing beyond hiding the overlay.
		if (response.getCode().equals(AppConfig.SUCCESS_CODE)) {
			if (response.getData() != null) {
				if (response.getData().equals("1")) {
					if (!AppConfig.isGuest) {
						SearchDevicesActivity.requestUpload(this.activity, this.activity.carData);
					} else {
						LoginPrompt.getInstance().showLoginPrompt(this.activity);
					}
				} else if (response.getData().equals("0")) {
					if (!AppConfig.bypassCheck
							&& !com.dormelin.util.CommonUtils.promptCarNotActivated(this.activity)) {
					}
				} else {
					// Any data value other than "1" or "0" means the car cannot be added.
					Toast.makeText(this.activity, R.string.mycar_search_cannot_addCar, 0).show();
				}
			} else {
				Toast.makeText(this.activity, R.string.network_connect_fail, 0).show();
			}
		}

	}
}
