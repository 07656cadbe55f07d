/*
 * Closes ServiceChooseCarActivity from its back button with the slide-back animation. Unlike a row
 * tap, no position extra is sent back.
 */
package com.dormelin.MyInformation;

import android.view.View;

import com.dormelin.ble.R;

/**
 * 选择服务车辆返回按键的监听器
 */
final class ServiceChooseCarBackListener implements View.OnClickListener {

	private ServiceChooseCarActivity activity;
	
	ServiceChooseCarBackListener(ServiceChooseCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
	
}
