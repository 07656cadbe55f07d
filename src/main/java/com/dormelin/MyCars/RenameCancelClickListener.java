/*
 * Closes the rename input dialog without renaming, reaching the dialog through the menu listener's
 * activity field.
 */
package com.dormelin.MyCars;

import android.view.View;

final class RenameCancelClickListener implements View.OnClickListener{
	private LightListMenuItemListener owner;
	RenameCancelClickListener(LightListMenuItemListener owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.activity.loadingDialog.dismiss();
	}
};
