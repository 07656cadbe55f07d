/*
 * Confirms a rename from the name dialog: a blank entry only shows a toast, otherwise the trimmed
 * name is stored through setColor on the row's car. Cars without a carId are saved to the local
 * database and the list rebuilt here; cars with one go to
 * CarManagerActivity.onPossitiveBtnClicked.
 */
package com.dormelin.MyCars;

import android.view.View;
import android.widget.Toast;

import com.dormelin.DBManager.CarDatabase;
import com.dormelin.ble.R;

final class ConfirmNameClickListener implements View.OnClickListener {

	private ModifyClickListener modifyListener;
	
	ConfirmNameClickListener(ModifyClickListener modifyClickListener) {
		modifyListener = modifyClickListener;
	}
	
	@Override
	public void onClick(View v) {
		// Whitespace-only input counts as empty, and the dialog stays open so the user can retry.
		if ("".equals(modifyListener.adapter.activity.carNameEdit.getText().toString().trim())) {
			Toast.makeText(modifyListener.adapter.activity, R.string.inputDialog_name_null, Toast.LENGTH_SHORT).show();
		} else {
			modifyListener.adapter.activity.dialog.dismiss();
			CarManagerActivity.setDataChanged(modifyListener.adapter.activity);
			
			// Example: "  Red  " is stored as "Red".
			modifyListener.adapter.activity.carList.get(modifyListener.position).setColor(modifyListener.adapter.activity.carNameEdit.getText().toString().trim());
			
			if (modifyListener.adapter.activity.carList.get(modifyListener.position).getCarId() == null) {
				CarDatabase.getInstance(modifyListener.adapter.activity).saveCar(modifyListener.adapter.activity.carList.get(modifyListener.position));
				modifyListener.adapter.activity.adapter = null;
				modifyListener.adapter.activity.adapter = new CarListAdapter(modifyListener.adapter.activity);
				modifyListener.adapter.activity.listView.setAdapter(modifyListener.adapter.activity.adapter);
			} else {
				CarManagerActivity.onPossitiveBtnClicked(modifyListener.adapter.activity, modifyListener.adapter.activity.carList.get(modifyListener.position));				
			}
		}
	}
	
}
