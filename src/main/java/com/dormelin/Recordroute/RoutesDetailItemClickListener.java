/*
 * Opens the image pager at the tapped position with all picture URLs in list order, so the
 * position indexes the URL array directly.
 */
package com.dormelin.Recordroute;

import android.view.View;
import android.widget.AdapterView;

final class RoutesDetailItemClickListener implements AdapterView.OnItemClickListener {
	
	private RoutesDetailActivity activity;
	RoutesDetailItemClickListener(RoutesDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Array sized from picDataList, the list the adapter was built from in
		// RouteInfoResponseListener.
		final String[] nameList = new String[activity.picDataList.size()];
		final String[] names = activity.picAdapter.getUrls().toArray(nameList);
		RoutesDetailActivity.openImagePager(activity, position, names);
	}
}
