/*
 * Closes the map result screen by calling finish on its RecordResultGoogleMapActivity, whatever
 * view is clicked.
 */
package com.dormelin.Recordroute;

import android.view.View;

final class MapFinishClickListener implements View.OnClickListener
{

	private RecordResultGoogleMapActivity activity;
	MapFinishClickListener(RecordResultGoogleMapActivity activityIn) {
		
		activity = activityIn;
	}
	
	@Override
	public final void onClick(View v) {
		
		activity.finish();
	}

}
