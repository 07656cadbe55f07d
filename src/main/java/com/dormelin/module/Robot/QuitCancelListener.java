package com.dormelin.module.Robot;

import android.view.View;

/** Stay: after back (value 1) the upgrade goes on; after too many failures (2) it can be retried. */
final class QuitCancelListener implements View.OnClickListener {
	private final RobotFirmwareUpgradeActivity activity;
	private final int value;

	QuitCancelListener(RobotFirmwareUpgradeActivity activity, int value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void onClick(View v) {
		activity.progressDialog.dismiss();
		if (value == 2) {
			activity.upgradeEnabled = true;
		}
	}
}
