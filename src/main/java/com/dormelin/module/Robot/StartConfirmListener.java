/*
 * On confirm, dismisses the prompt and sets upgradeEnabled to false before anything else starts.
 * It then shows the updating and downloading texts and starts FirmwareDownloadThread on the
 * activity's download URL, which leads to the download, the check and the send.
 */
package com.dormelin.module.Robot;

import android.view.View;

import com.dormelin.ble.R;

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
		activity.upgradeTextView.setText(activity.getString(R.string.src_updating));
		activity.progressText.setText(activity.getString(R.string.src_fwdloding));
		new FirmwareDownloadThread(activity, activity.downloadUrl).start();
	}
}
