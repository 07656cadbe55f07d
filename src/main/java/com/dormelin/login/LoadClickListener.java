/*
 * Skip click on the load screen: stops the activity's timer, then moves on to the next screen at
 * once.
 */
package com.dormelin.login;

import android.view.View;

final class LoadClickListener implements View.OnClickListener {
	private LoadActivity activity;
	
	LoadClickListener(LoadActivity loadActivity) {
		activity = loadActivity;
	}
	
	public void onClick(View arg0) {
		activity.cancelTimer();
        activity.skipToNext();
	}

}
