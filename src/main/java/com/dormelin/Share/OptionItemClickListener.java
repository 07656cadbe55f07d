/*
 * On a tap in an item grid, turns the raw item list into a String array and opens the adapter's
 * image pager at the tapped position.
 */
package com.dormelin.Share;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class OptionItemClickListener implements AdapterView.OnItemClickListener {

	private ShareAdapter adapter;
	private ArrayList items;
	
	OptionItemClickListener(ShareAdapter adapter, ArrayList items) {
		this.adapter = adapter;
		this.items = items;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// items must hold only Strings, because toArray into a String[] throws ArrayStoreException
		// for any other element type.
		String[] displayText = new String[items.size()];
		displayText = (String[]) items.toArray(displayText);
		adapter.openImagePager(arg2, displayText);
	}

}
