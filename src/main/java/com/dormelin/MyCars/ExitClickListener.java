package com.dormelin.MyCars;

import android.content.Intent;
import android.view.View;

// Handler for the exit button
// retries the check when possible, otherwise returns the error id
// as the activity result and closes the activity
final class ExitClickListener implements View.OnClickListener {

	private CheckVActivity activity;
	
	ExitClickListener(CheckVActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		// When a retry is allowed the activity stays open and the check runs again with argument
		// 1.
		if(activity.canRetry)
			activity.runCheck(1);
		else {
			Intent intent = new Intent();
			intent.putExtra("mErrorId", activity.errorId);
			activity.setResult(activity.resultCode, intent);
			activity.finish();
		}
	}
}
