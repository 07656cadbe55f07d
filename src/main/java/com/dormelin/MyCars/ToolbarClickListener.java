/*
 * Routes toolbar clicks by comparing the view with the activity's buttons: search opens
 * SearchDevicesActivity with request code 0, and back returns result code 1 with updataMainFlag
 * and a position of -1, then finishes.
 */
package com.dormelin.MyCars;

import android.content.Intent;
import android.view.View;

final class ToolbarClickListener implements View.OnClickListener {

	private CarManagerActivity activity;
	
	ToolbarClickListener(CarManagerActivity carManagerActivity) {
		activity = carManagerActivity;
	}
	
	@Override
	public void onClick(View v) {
		if(v == activity.searchButton){
			/** 跳转到搜索设备界面 */
			Intent it = new Intent(activity, SearchDevicesActivity.class);
			activity.startActivityForResult(it, 0);
		}else if(v == activity.backButton){
			/** 返回键点击事件 */
			Intent it = new Intent();
			it.putExtra("updataMainFlag", activity.dataChanged);
			it.putExtra("position", -1);
			activity.setResult(1, it);
			activity.finish();
		}
	}
	
}
