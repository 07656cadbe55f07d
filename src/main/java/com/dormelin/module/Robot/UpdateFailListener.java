/*
 * After a failed upgrade, closes the result dialog, sets upgradeEnabled back to true and restores
 * the upgrade row's label. This is the same state UpgradeHandler restores when the download fails.
 */
package com.dormelin.module.Robot;

import android.view.View;

import com.dormelin.ble.R;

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
		activity.upgradeTextView.setText(R.string.robot_setting_firmware_upgrade);
	}
}
