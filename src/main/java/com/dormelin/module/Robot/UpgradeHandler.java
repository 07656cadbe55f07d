package com.dormelin.module.Robot;

import android.os.Handler;
import android.os.Message;

import com.dormelin.ble.R;

/**
 * The upgrade's steps on the UI thread: 14 the downloaded file checks out, so it is sent; 1048 the
 * download failed; 6 progress (arg1 of 1000); 1 sent; 7 too many failed blocks.
 */
final class UpgradeHandler extends Handler {
	private final RobotFirmwareUpgradeActivity activity;

	UpgradeHandler(RobotFirmwareUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 14:
				activity.startUpgrade();
				break;
			case 1048:
				RobotFirmwareUpgradeActivity.isUpdating = false;
				activity.upgradeEnabled = true;
				activity.upgradeTextView.setText(R.string.robot_setting_firmware_upgrade);
				break;
			case 6:
				activity.progressBar.setProgress(msg.arg1);
				activity.progressText.setText(msg.arg1 / 10 + "%");
				break;
			case 1:
				RobotFirmwareUpgradeActivity.isUpdating = false;
				activity.showResultDialog(1);
				break;
			case 7:
				RobotFirmwareUpgradeActivity.isUpdating = false;
				activity.showResultDialog(0);
				break;
		}
	}
}
