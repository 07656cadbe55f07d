/*
 * Closes the route list screen by calling finish on its RecordListActivity, whatever view is
 * clicked.
 */
package com.dormelin.Recordroute;

import android.view.View;

final class ListFinishClickListener implements View.OnClickListener
{

	private RecordListActivity activity;
	
	ListFinishClickListener(RecordListActivity activityIn) {
		activity = activityIn;
	}
	
	@Override
	public final void onClick(View view) {
		
		activity.finish();
	}
}
