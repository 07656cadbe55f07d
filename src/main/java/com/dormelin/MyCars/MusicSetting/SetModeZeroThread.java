package com.dormelin.MyCars.MusicSetting;

/**
 * Switches the car to the standard track list (list type 0) on its own thread so the caller isn't held while it runs.
 */
final class SetModeZeroThread extends Thread {

	private MusicSettingActivity activity;

	SetModeZeroThread(MusicSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MusicSettingActivity.setListType(this.activity, 0);
	}
}
