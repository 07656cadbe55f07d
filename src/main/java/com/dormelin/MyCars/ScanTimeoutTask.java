/*
 * Clears connectPending, which ends the connection wait loops in the send tasks that poll it.
 */
package com.dormelin.MyCars;

final class ScanTimeoutTask implements Runnable {
	private SearchDevicesActivity activity;

	ScanTimeoutTask(SearchDevicesActivity searchDevicesActivity) {
		this.activity = searchDevicesActivity;
	}

	@Override
	public final void run() {


		this.activity.connectPending = false;


	}
}
