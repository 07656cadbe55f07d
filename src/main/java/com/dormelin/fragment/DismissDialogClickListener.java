package com.dormelin.fragment;

import android.view.View;

import com.dormelin.util.AppUpdateDialog;

/**
 * 取消对话框点击监听器
 */
final class DismissDialogClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View paramView) {
		((AppUpdateDialog) null).dismiss();
	}
}
