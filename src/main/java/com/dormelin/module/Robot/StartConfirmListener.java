package com.dormelin.module.Robot;

import android.view.View;

/** Starts the upgrade: downloads the firmware, which is then checked and sent. */
final class StartConfirmListener implements View.OnClickListener {
	private final RobotFirmwareUpgradeActivity activity;

	StartConfirmListener(RobotFirmwareUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressDialog.dismiss();
		activity.upgradeEnabled = false;
		activity.upgradeTextView.setText(activity.getString(com.dormelin.ble.R.string.src_updating));
		activity.progressText.setText(activity.getString(com.dormelin.ble.R.string.src_fwdloding));
		new FirmwareDownloadThread(activity, activity.downloadUrl).start();
	}
}
