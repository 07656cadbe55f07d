/*
 * On message 3, restores the verification-code button: its background, a get-again label, and the
 * activity itself as click listener. Other messages are ignored.
 */
package com.dormelin.login;

import android.os.Handler;
import android.os.Message;

import com.dormelin.ble.R;

final class ResendCodeHandler extends Handler {
	private ForgetPasswordWithPhoneActivity activity;
	
	ResendCodeHandler(ForgetPasswordWithPhoneActivity fpActivity) {
		activity = fpActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 3) {
			activity.getCodeButton.setBackgroundResource(R.drawable.verification_btn);
			activity.getCodeButton.setText(activity.getString(R.string.src_getagain));
			// Makes the button clickable again, with clicks handled by the activity.
			activity.getCodeButton.setOnClickListener(activity);
		}
	}

}
