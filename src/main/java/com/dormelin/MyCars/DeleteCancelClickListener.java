/*
 * Closes the delete confirmation dialog without deleting anything, reaching the dialog through the
 * menu listener's activity field.
 */
package com.dormelin.MyCars;

import android.view.View;

final class DeleteCancelClickListener implements View.OnClickListener{
	private LightListMenuItemListener owner;
	DeleteCancelClickListener(LightListMenuItemListener owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.activity.confirmDialog.dismiss();
	}
};
