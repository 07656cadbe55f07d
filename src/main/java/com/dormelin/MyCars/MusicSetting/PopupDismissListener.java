/*
 * When the recording popup closes, this turns the adapter's recording mode off, redraws the list
 * and calls requestStop on whichever popup fileConfig holds at that moment.
 */
package com.dormelin.MyCars.MusicSetting;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {

	private MusicSettingHandler handler;

	PopupDismissListener(MusicSettingHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onDismiss() {
		this.handler.activity.adapter.setRecording(false);
		this.handler.activity.adapter.notifyDataSetChanged();
		this.handler.activity.fileConfig.requestStop();
	}
}
