/*
 * Clears isSending before notifying activity.lock, so a MusicSendThread waiting there after
 * repeated failures wakes, reads false, reports failure and ends the upload.
 */
package com.dormelin.MyCars.MusicSetting;

import android.view.View;
import android.view.View.OnClickListener;

final class CancelClickListener implements OnClickListener {

	private MusicSettingActivity activity;

	CancelClickListener(MusicSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		MusicSettingActivity.isSending = false;
		synchronized (this.activity.lock) {
			this.activity.lock.notify();
		}
		this.activity.dialog.dismiss();
	}
}
