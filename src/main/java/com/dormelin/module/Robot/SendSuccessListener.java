/*
 * Closes the send result dialog, then finishes the upgrade activity, returning to the screen that
 * opened it.
 */
package com.dormelin.module.Robot;

import android.view.View;

/** The firmware was sent: closes the screen. */
final class SendSuccessListener implements View.OnClickListener {
	private final RobotFirmwareUpgradeActivity activity;

	SendSuccessListener(RobotFirmwareUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendDialog.dismiss();
		activity.finish();
	}
}
