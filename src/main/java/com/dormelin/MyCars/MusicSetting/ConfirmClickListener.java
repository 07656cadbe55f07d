/*
 * Sets isSending before notifying activity.lock, so a MusicSendThread waiting there after repeated
 * failures wakes and resumes from prepareUpload's offset with its retry count reset.
 */
package com.dormelin.MyCars.MusicSetting;

import android.view.View;
import android.view.View.OnClickListener;

final class ConfirmClickListener implements OnClickListener {

	private MusicSettingActivity activity;

	ConfirmClickListener(MusicSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		MusicSettingActivity.isSending = true;
		synchronized (this.activity.lock) {
			this.activity.lock.notify();
		}
		this.activity.dialog.dismiss();
	}
}
