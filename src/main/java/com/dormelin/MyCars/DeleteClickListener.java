/*
 * Deletes the car at a row's position: a car without a carId is removed from the database and the
 * list here, and one with a carId is passed to CarManagerActivity.deleteCar.
 */
package com.dormelin.MyCars;

import android.view.View;

import com.dormelin.DBManager.CarDatabase;

final class DeleteClickListener implements View.OnClickListener {

	private CarListAdapter adapter;
	private int position;

	DeleteClickListener(CarListAdapter carListAdapter, int pos) {
		adapter = carListAdapter;
		position = pos;
	}
	
	@Override
	public void onClick(View v) {
		/** 删除车辆信息 */
		CarManagerActivity.setDataChanged(adapter.activity);
		
		if (adapter.activity.carList.get(position).getCarId() == null) {
			CarDatabase.getInstance(adapter.activity).deleteCar(adapter.activity.carList.get(position).getName()); /** 数据库中删除车辆 */
			
			// Compares by reference, and must run before remove, which shifts the following
			// entries into this position.
			if (adapter.activity.app.getCurrentCar() == adapter.activity.carList.get(position)) { /** 如果移除的是最后使用车辆 */
				adapter.activity.app.setCurrentCar(null);
			}
			
			adapter.activity.carList.remove(position);
			// A new adapter is bound so every row's listeners get fresh positions after the
			// removal.
			adapter.activity.adapter = null;
			adapter.activity.adapter = new CarListAdapter(adapter.activity);
			adapter.activity.listView.setAdapter(adapter.activity.adapter);
			adapter.activity.mainHandler.sendEmptyMessage(0);			
		} else {
			CarManagerActivity.deleteCar(adapter.activity, adapter.activity.carList.get(position));			
		}
	}
	
}
