package com.dormelin.module.Robot;

/** Sends the loaded firmware to the robot off the UI thread. */
final class UpgradeThread extends Thread {
	private final RobotFirmwareUpgradeActivity activity;

	UpgradeThread(RobotFirmwareUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		RobotFirmwareUpgradeActivity.isUpdating = true;
		activity.sendFirmware(activity.firmwareData);
	}
}
