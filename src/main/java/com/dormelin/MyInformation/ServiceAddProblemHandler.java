/*
 * Applies UI updates to ServiceAddProblemActivity by message code on the handler's thread. Code 0
 * shows the current car's color text in the car name field, and code 1 sets the check field to the
 * check-result string. Other codes are ignored.
 */
package com.dormelin.MyInformation;

import android.os.Handler;
import android.os.Message;

import com.dormelin.ble.R;

/**
 * 添加问题页面的handler
 */
final class ServiceAddProblemHandler extends Handler {
	
	private ServiceAddProblemActivity activity;
	
	ServiceAddProblemHandler(ServiceAddProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if(msg.what == 0) {
			// currentCar must already be set when a message with code 0 is sent.
			activity.carNameTextView.setText(activity.currentCar.getColor());
		}
		else if(msg.what == 1) {
			activity.checkTextView.setText(R.string.myinformation_service_add_check_result);
		}
	}
	
}
