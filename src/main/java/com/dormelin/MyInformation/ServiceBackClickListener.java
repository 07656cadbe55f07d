/*
 * Closes ServiceActivity from its back button and, right after finish, chooses the slide-left-in
 * and slide-right-out exit transition.
 */
package com.dormelin.MyInformation;

import android.view.View;

import com.dormelin.ble.R;

/**
 * 服务记录的返回键的监听器
 */
final class ServiceBackClickListener implements View.OnClickListener {
	
	private ServiceActivity activity;
	
	ServiceBackClickListener(ServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
	
}
