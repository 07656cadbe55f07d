/*
 * Confirm of the interrupt question: it closes progressDialog, marks the activity cancelled,
 * clears the static isUpdating flag, then finishes the screen.
 */
package com.dormelin.module.Robot;

import android.view.View;

/** Stops a running upgrade and closes the screen. */
final class InterruptConfirmListener implements View.OnClickListener {
	private final RobotFirmwareUpgradeActivity activity;

	InterruptConfirmListener(RobotFirmwareUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressDialog.dismiss();
		activity.cancelled = true;
		// The flag is static, so it outlives this activity.
		RobotFirmwareUpgradeActivity.isUpdating = false;
		activity.finish();
	}
}
