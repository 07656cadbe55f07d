package com.dormelin.MyCars.MusicSetting;

/**
 * Runs refreshList on this new thread instead of the caller's.
 */
final class ActivityRefreshThread extends Thread {

	private MusicSettingActivity activity;

	ActivityRefreshThread(MusicSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.refreshList();
	}
}
