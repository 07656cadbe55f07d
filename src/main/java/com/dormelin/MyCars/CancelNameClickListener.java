/*
 * Cancel button of the car name dialog; it closes the dialog through the rename listener's
 * activity and leaves the car's name unchanged.
 */
package com.dormelin.MyCars;

import android.view.View;

final class CancelNameClickListener implements View.OnClickListener {

	private ModifyClickListener modifyListener;
	
	CancelNameClickListener(ModifyClickListener modifyClickListener) {
		modifyListener = modifyClickListener;
	}
	
	@Override
	public void onClick(View v) {
		modifyListener.adapter.activity.dialog.dismiss();
	}
	
}
