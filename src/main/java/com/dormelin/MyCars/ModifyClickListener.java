/*
 * Opens the car name dialog for one row, sizes it to the screen width, clears the field and
 * attaches confirm and cancel listeners bound to this row.
 */
package com.dormelin.MyCars;

import android.view.View;
import android.view.ViewGroup;

final class ModifyClickListener implements View.OnClickListener {

	/**
	 * Read by the confirm and cancel listeners to reach the activity and the row's car.
	 */
	final CarListAdapter adapter;
	final int position;
	
	ModifyClickListener(CarListAdapter carListAdapter, int pos) {
		adapter = carListAdapter;
		position = pos;
	}
	
	@Override
	public void onClick(View v) {
		/** 显示车辆名称输入弹出框 */
		adapter.activity.dialog.show();
		adapter.activity.dialog.getWindow().setLayout(adapter.activity.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		adapter.activity.carNameEdit.setText("");
		
		/** 修改车辆名称 */
		adapter.activity.titleView.setOnClickListener(new ConfirmNameClickListener(this));
		
		adapter.activity.subtitleView.setOnClickListener(new CancelNameClickListener(this));
	}
	
}
