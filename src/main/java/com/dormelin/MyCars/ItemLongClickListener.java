/*
 * Long press toggles a row's slide-out buttons, using the holder that CarListAdapter set as the
 * row's tag.
 */
package com.dormelin.MyCars;

import android.view.View;

import com.dormelin.MyCars.ActionRecorder.ActionSlideAnimator;

final class ItemLongClickListener implements View.OnLongClickListener {

	private CarListAdapter adapter;
	
	ItemLongClickListener(CarListAdapter carListAdapter) {
		adapter = carListAdapter;
	}
	
	@Override
	public boolean onLongClick(View v) {
		CarListViewHolder holder = (CarListViewHolder) v.getTag();
		if (holder.slideLayout.getVisibility() == View.GONE) {
			/**
			 * 如果被隐藏，则将按钮拉出，显示
			 */
			ActionSlideAnimator.slideIn(holder.slideLayout, adapter.activity.frameWidth, 0);

		} else {
			/**
			 * 如果显示，则将按钮徐徐隐藏
			 */
			ActionSlideAnimator.slideOut(holder.slideLayout, adapter.activity.frameWidth, 0);
		}
		// Returning true consumes the long press, so the row's click listener does not also select
		// the car.
		return true;
	}
	
}
