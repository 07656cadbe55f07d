/*
 * Opens ServiceAddProblemActivity from ServiceActivity with request code 0, so ServiceActivity can
 * react in its result callback when that screen closes.
 */
package com.dormelin.MyInformation;

import android.content.Intent;
import android.view.View;

/**
 * 点击添加的点击监听器
 */
final class ServiceAddClickListener implements View.OnClickListener {
	
	private ServiceActivity activity;
	
	ServiceAddClickListener(ServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, ServiceAddProblemActivity.class);
		activity.startActivityForResult(intent, 0);
	}
	
}
