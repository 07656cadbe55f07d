/*
 * Declining the start prompt only dismisses the progress dialog. No download starts, and
 * upgradeEnabled and the labels stay as they were.
 */
package com.dormelin.module.Robot;

import android.view.View;

/** Does not start the upgrade. */
final class StartCancelListener implements View.OnClickListener {
	private final RobotFirmwareUpgradeActivity activity;

	StartCancelListener(RobotFirmwareUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressDialog.dismiss();
	}
}
