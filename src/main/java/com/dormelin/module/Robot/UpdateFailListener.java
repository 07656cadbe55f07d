package com.dormelin.module.Robot;

import android.view.View;

/** The upgrade failed: the upgrade row can be tried again. */
final class UpdateFailListener implements View.OnClickListener {
	private final RobotFirmwareUpgradeActivity activity;

	UpdateFailListener(RobotFirmwareUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendDialog.dismiss();
		activity.upgradeEnabled = true;
		activity.upgradeTextView.setText(com.dormelin.ble.R.string.robot_setting_firmware_upgrade);
	}
}
