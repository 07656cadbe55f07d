package com.dormelin.module.Robot;

import android.view.View;

/** Quit the upgrade (value 1: asked by back; 2: after too many failures): stops and closes. */
final class QuitConfirmListener implements View.OnClickListener {
	private final RobotFirmwareUpgradeActivity activity;
	private final int value;

	QuitConfirmListener(RobotFirmwareUpgradeActivity activity, int value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void onClick(View v) {
		activity.progressDialog.dismiss();
		activity.cancelled = true;
		RobotFirmwareUpgradeActivity.isUpdating = false;
		activity.finish();
	}
}
