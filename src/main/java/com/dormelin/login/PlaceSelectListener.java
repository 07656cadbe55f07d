package com.dormelin.login;

import android.content.DialogInterface;
import android.content.Intent;

import com.dormelin.ble.R;
import com.dormelin.login.selectCountry.SelectCountryActivity;

/**
 * The region dialog: item 0 China (address type 1, country 86); item 1 another country, picked on
 * SelectCountryActivity (request 777, handled in onActivityResult).
 */
final class PlaceSelectListener implements DialogInterface.OnClickListener {
	private final RegisterDetailActivity activity;

	PlaceSelectListener(RegisterDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.addressType = 1;
			activity.country = "86";
			activity.placeTextView.setText(R.string.src_china);
		} else {
			activity.startActivityForResult(new Intent(activity, SelectCountryActivity.class), 777);
		}
	}
}
