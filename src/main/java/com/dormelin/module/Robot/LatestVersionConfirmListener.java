package com.dormelin.module.Robot;

import android.view.View;

/** Already the latest firmware: upgrade anyway asks to start. */
final class LatestVersionConfirmListener implements View.OnClickListener {
	private final RobotFirmwareUpgradeActivity activity;

	LatestVersionConfirmListener(RobotFirmwareUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressDialog.dismiss();
		activity.showStartDialog();
	}
}
