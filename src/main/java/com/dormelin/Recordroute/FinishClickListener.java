/*
 * Closes the record screen by calling finish on the RecordActivity it was built with, whatever
 * view is clicked.
 */
package com.dormelin.Recordroute;

import android.view.View;

final class FinishClickListener implements View.OnClickListener
{

	private RecordActivity activity;
	
	FinishClickListener(RecordActivity activityIn) {
		activity = activityIn;
	}
	
	@Override
	public final void onClick(View v) {
		
		activity.finish();
	}
}
