/*
 * On message 0, shows the empty-list layout when the activity's carList has no entries and hides
 * it otherwise; other message codes are ignored.
 */
package com.dormelin.MyCars;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class EmptyViewHandler extends Handler {

	private CarManagerActivity activity;
	
	EmptyViewHandler(CarManagerActivity carManagerActivity) {
		activity = carManagerActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: 
			if(activity.carList.size() == 0) {
				activity.emptyListLayout.setVisibility(View.VISIBLE);
			} else {
				activity.emptyListLayout.setVisibility(View.GONE);
			}
			break;
		}
	};

}
