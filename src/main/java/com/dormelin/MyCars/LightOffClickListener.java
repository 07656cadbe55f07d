/*
 * Dialog button handler that shows the light-off hint as a toast through ToastUtils, then
 * dismisses the dialog.
 */
package com.dormelin.MyCars;

import android.content.DialogInterface;

import com.dormelin.ble.R;
import com.dormelin.module.go.helper.ToastUtils;

// shows the light-off hint and dismisses the dialog
final class LightOffClickListener implements DialogInterface.OnClickListener {

	private CheckVActivity activity;
	
	LightOffClickListener(CheckVActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		ToastUtils.showToast(activity, activity.getString(R.string.set_light_off));
        dialog.dismiss();
	}
}
