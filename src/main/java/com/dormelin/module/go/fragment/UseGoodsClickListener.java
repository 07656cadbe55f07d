/*
 * Handles the use button of a goods dialog: it uses the item through the map fragment and updates
 * user info only when the captured count is positive and the item was not already active, then
 * dismisses the dialog in every case.
 */
package com.dormelin.module.go.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.module.go.GamerActivity;

final class UseGoodsClickListener implements View.OnClickListener {
	private PersonalFragment fragment;
	private int materialId;
	private GamerActivity activity;
	private GameMaterialData material;
	private boolean inUse;
	private int count;
	private AlertDialog dialog;

	UseGoodsClickListener(PersonalFragment fragment, int count, boolean inUse, GamerActivity activity,
	                      GameMaterialData material, int materialId, AlertDialog dialog) {
		this.fragment = fragment;
		this.count = count;
		this.inUse = inUse;
		this.activity = activity;
		this.material = material;
		this.materialId = materialId;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (count > 0) {
			if (!inUse) {
				activity.mapFragment.useItem(material, materialId);
				fragment.updateUserInfo();
			}
		}
		// Dismissal runs on every branch, so a tap while out of stock or already in use still
		// closes the dialog.
		dialog.dismiss();
	}
}
