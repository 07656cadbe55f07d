package com.dormelin.Recordroute;

import android.view.View;

/**
 * Closes RecordResultActivity.
 */
final class ResultFinishClickListener implements View.OnClickListener
{

	private RecordResultActivity activity;
	ResultFinishClickListener(RecordResultActivity activityIn) {
		
		activity = activityIn;
	}
	
	@Override
	public final void onClick(View v) {
		
		activity.finish();
	}

}
