/*
 * Start/stop button handler: each click calls toggleRecord on the RecordActivity it was built
 * with.
 */
package com.dormelin.Recordroute;

import android.view.View;

final class ToggleRecordClickListener implements View.OnClickListener
{

	private RecordActivity activity;
	
	ToggleRecordClickListener(RecordActivity activityIn) {
		activity = activityIn;
	}
	
	@Override
	public final void onClick(View view) {
		
		activity.toggleRecord();
	}
}
