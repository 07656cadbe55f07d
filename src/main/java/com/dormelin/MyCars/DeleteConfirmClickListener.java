/*
 * Handles the delete confirmation button by closing the dialog and then asking the activity to
 * delete the swiped light.
 */
package com.dormelin.MyCars;

import android.view.View;

final class DeleteConfirmClickListener implements android.view.View.OnClickListener{
	private LightListMenuItemListener owner;
	private int position;
	DeleteConfirmClickListener(LightListMenuItemListener owner,int position){
		this.owner = owner;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		owner.activity.confirmDialog.dismiss();
		// The list position is shifted back by the preset count plus 2. For example, with 4
		// presets, position 7 becomes 1.
		BrightLightListActivity.deleteLight(owner.activity, position-owner.activity.presetLights.size() - 2);
	}
};
