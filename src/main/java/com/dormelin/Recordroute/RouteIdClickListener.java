/*
 * Opens, in RecordResultActivity, the route whose id was fixed when this listener was built.
 */
package com.dormelin.Recordroute;

import android.view.View;

final class RouteIdClickListener implements View.OnClickListener
{

	private RecordResultActivity activity;
	private long routeId;
	
	RouteIdClickListener(RecordResultActivity activityIn, long routeIdIn) {
		
		activity = activityIn;
		routeId = routeIdIn;
	}
	
	@Override
	public final void onClick(View v) {
		
		activity.openRoute(routeId);
	}
}
