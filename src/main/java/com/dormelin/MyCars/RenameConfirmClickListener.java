/*
 * Handles the rename dialog's confirm button for the swiped row position it was built with.
 */
package com.dormelin.MyCars;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;

final class RenameConfirmClickListener implements android.view.View.OnClickListener{
	private LightListMenuItemListener owner;
	private int position;
	RenameConfirmClickListener(LightListMenuItemListener owner,int position){
		this.owner = owner;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		// A name that is blank after trimming keeps the dialog open and shows a toast. Otherwise
		// the untrimmed text is sent, so surrounding spaces are kept.
		if("".equals(owner.activity.loadingDialog.nameInput.getText().toString().trim())){
			Toast.makeText(owner.activity, R.string.inputDialog_name_null, android.widget.Toast.LENGTH_SHORT).show();
		}else{
			owner.activity.loadingDialog.dismiss();
			String name = owner.activity.loadingDialog.nameInput.getText().toString();
			BrightLightListActivity.renameLight(owner.activity, position, name);
		}
	}
};
