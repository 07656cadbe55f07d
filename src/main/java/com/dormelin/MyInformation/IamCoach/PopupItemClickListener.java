/*
 * Handles a tap in the bill screen's popup list: it records the chosen position on the activity,
 * reloads the data, then closes the popup.
 */
package com.dormelin.MyInformation.IamCoach;

import android.view.View;
import android.widget.AdapterView;

/**
 * popwindow中listview的item点击监听
 * 
 * 
 */
final class PopupItemClickListener implements AdapterView.OnItemClickListener {
	
	private IncomeAndExpenditureBillActivity activity;
	
	PopupItemClickListener(IncomeAndExpenditureBillActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedPosition = position;
		activity.loadData();
		activity.popupWindow.dismiss();
	}

}
