package com.dormelin.MyInformation;

import android.view.View;

import com.dormelin.ble.R;

/**
 * 服务对话框的返回键监听器
 */
final class ServiceDialogueBackListener implements View.OnClickListener {
	
	private ServiceDialogueActivity activity;
	
	ServiceDialogueBackListener(ServiceDialogueActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
		// Called after finish so this slide replaces the default exit animation.
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
	
}
