/*
 * Cancel of the latest-version question: it only closes progressDialog, whereas confirm goes on to
 * open the start dialog.
 */
package com.dormelin.module.Robot;

import android.view.View;

/** Already the latest firmware: keep it. */
final class LatestVersionCancelListener implements View.OnClickListener {
	private final RobotFirmwareUpgradeActivity activity;

	LatestVersionCancelListener(RobotFirmwareUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressDialog.dismiss();
	}
}
