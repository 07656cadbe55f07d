/*
 * Selecting a row makes that car the application's current car and closes the car list screen.
 */
package com.dormelin.MyCars;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

	private CarListAdapter adapter;
	private int position;
	
	ItemClickListener(CarListAdapter carListAdapter, int pos) {
		adapter = carListAdapter;
		position = pos;
	}
	
	@Override
	public void onClick(View v) {
		/** 设为当前车辆并关闭界面 */
		adapter.activity.app.setCurrentCar(adapter.activity.carList.get(position));
		adapter.activity.finish();
	}
	
}
