package com.dormelin.MyCars;

import android.os.Handler;
import android.view.View;

/**
 * Confirms the PIN reset: connects to the selected car and sends the reset frame
 * (SendResetPasswordTask), giving up the wait after 20 seconds.
 */
final class ResetConfirmListener implements View.OnClickListener {
	private SearchDevicesActivity activity;

	ResetConfirmListener(SearchDevicesActivity searchDevicesActivity) {
		this.activity = searchDevicesActivity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.locationDialog.dismiss();
		this.activity.progressLayout.setVisibility(View.VISIBLE);
		this.activity.connectPending = true;
		this.activity.bleManager.connect(this.activity.selectedDevice);
		new Thread(new SendResetPasswordTask(this.activity)).start();
		new Handler().postDelayed(new ScanTimeoutTask(this.activity), 20000L);
	}
}
