/*
 * Handles taps in the fragment's popup menu: position 0 starts RecordActivity, any other position
 * starts RecordListActivity, and the popup is dismissed after either start.
 */
package com.dormelin.Recordroute;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class RoutesMenuItemClickListener implements AdapterView.OnItemClickListener {
	
	private RoutesFragment fragment;
	RoutesMenuItemClickListener(RoutesFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			fragment.startActivity(new Intent(fragment.getActivity(),
					RecordActivity.class));
		} else {
			fragment.startActivity(new Intent(fragment.getActivity(),
					RecordListActivity.class));
		}
		fragment.popupWindow.dismiss();
	}
	
}
