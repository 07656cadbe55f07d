/*
 * Opens the route whose id is stored as a long under "id" in its bundle. Bundle.getLong yields 0
 * when that key is missing.
 */
package com.dormelin.Recordroute;

import android.os.Bundle;
import android.view.View;

final class RouteIdBundleClickListener implements View.OnClickListener
{

	private RecordResultActivity activity;
	private Bundle bundle;
	
	RouteIdBundleClickListener(RecordResultActivity activityIn, Bundle bundleIn) {
		
		activity = activityIn;
		bundle = bundleIn;
	}
	
	@Override
	public final void onClick(View v) {
		
		activity.openRoute(bundle.getLong("id"));
	}
}
