/*
 * Routes-menu item handler. Position 0 opens RecordListActivity, and any other position opens
 * RouteRecommendActivity.
 */
package com.dormelin.Recordroute;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener implements AdapterView.OnItemClickListener
{

	private RecordActivity activity;
	
	MenuItemClickListener(RecordActivity activityIn) {
		activity = activityIn;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		
		Intent intent = null;
		if (position == 0) {
			intent = new Intent(activity, RecordListActivity.class);
			activity.startActivity(intent);
		} else {
			intent = new Intent(activity, RouteRecommendActivity.class);
			activity.startActivity(intent);
		}
		
		// Runs after either branch, so the popup closes whichever entry was chosen.
		activity.menuPopup.dismiss();
	}
}
