/*
 * Closes ChooseUrlActivity when its back button is tapped, without saving the picked URL to
 * preferences.
 */
package com.dormelin.MyInformation;

import android.view.View;

/**
 * 选择URL返回按键的监听器
 */
final class ChooseUrlBackListener implements View.OnClickListener {

	private ChooseUrlActivity activity;
	
	ChooseUrlBackListener(ChooseUrlActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
}
