/*
 * Saves the URL last picked in ChooseUrlActivity to AppPreferences, then has the activity run
 * initUrl. The screen stays open afterwards.
 */
package com.dormelin.MyInformation;

import android.view.View;

import com.dormelin.util.AppPreferences;

/**
 * 选择URL确定按键的监听器
 */
final class ChooseUrlConfirmListener implements View.OnClickListener {

	private ChooseUrlActivity activity;
	
	ChooseUrlConfirmListener(ChooseUrlActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		// 保存改变的URL
		new AppPreferences(activity).saveChangeUrl(activity.currentUrl);
		activity.initUrl();
		
	}
	
}
