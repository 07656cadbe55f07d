package com.dormelin.MyCars.MusicSetting;

/**
 * Switches the car to the custom track list (list type 1) on its own thread so the caller isn't held while it runs.
 */
final class SetModeOneThread extends Thread {

	private MusicSettingActivity activity;

	SetModeOneThread(MusicSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MusicSettingActivity.setListType(this.activity, 1);
	}
}
