package com.dormelin.MyCars.MusicSetting;

/**
 * Runs sendMode(1) on its own thread so the caller isn't held while it runs.
 */
final class SetModeOneThread extends Thread {

	private MusicSettingActivity activity;

	SetModeOneThread(MusicSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.sendMode(1);
	}
}
