/*
 * Click handler that only dismisses the AppUpdateDialog given to it; MainHandler attaches it to
 * the update prompt's cancel view.
 */
package com.dormelin.fragment;

import android.view.View;

import com.dormelin.util.AppUpdateDialog;

/**
 * 取消对话框点击监听器
 */
final class DismissDialogClickListener implements View.OnClickListener {

	private final AppUpdateDialog dialog;

	DismissDialogClickListener(AppUpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
