/*
 * Records the tapped row's URL, taken from urlList at the same position, in activity.currentUrl.
 * It is stored only once ChooseUrlConfirmListener runs.
 */
package com.dormelin.MyInformation;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择URL选项的监听器
 */
final class ChooseUrlItemClickListener implements AdapterView.OnItemClickListener {

	private ChooseUrlActivity activity;
	
	ChooseUrlItemClickListener(ChooseUrlActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.currentUrl = activity.urlList.get(position);
	}
	
}
