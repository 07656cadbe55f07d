package com.dormelin.MyCars.MusicSetting;

/**
 * Reads the car's list type on this new thread; the reply redraws the list (message 39).
 */
final class ActivityRefreshThread extends Thread {

	private MusicSettingActivity activity;

	ActivityRefreshThread(MusicSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MusicSettingActivity.readListType(this.activity);
	}
}
