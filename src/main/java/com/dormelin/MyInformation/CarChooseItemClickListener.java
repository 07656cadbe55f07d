/*
 * Returns the tapped car's list position from ServiceChooseCarActivity to its caller as result
 * code 1 with a "position" extra. It then closes the screen with a slide-back exit animation.
 */
package com.dormelin.MyInformation;

import android.content.Intent;
import android.view.View;

import com.dormelin.ble.R;

/**
 * 服务选择页面的车辆列表的点击监听器
 */
final class CarChooseItemClickListener implements View.OnClickListener {

	private CarChooseAdapter adapter;
	private int position;
	
	CarChooseItemClickListener(CarChooseAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("position", position);
		// The result is set before finish so it is delivered to the calling activity.
		adapter.activity.setResult(1, intent);
		adapter.activity.finish();
		// Called right after finish so this exit uses the slide-back animation.
		adapter.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
	
}
