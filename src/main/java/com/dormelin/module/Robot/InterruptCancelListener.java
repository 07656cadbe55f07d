/*
 * Cancel of the interrupt question: it only closes progressDialog, leaving cancelled, isUpdating
 * and the screen as they were.
 */
package com.dormelin.module.Robot;

import android.view.View;

/** Lets the upgrade go on. */
final class InterruptCancelListener implements View.OnClickListener {
	private final RobotFirmwareUpgradeActivity activity;

	InterruptCancelListener(RobotFirmwareUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressDialog.dismiss();
	}
}
