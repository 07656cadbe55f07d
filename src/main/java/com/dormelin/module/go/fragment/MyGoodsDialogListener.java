/*
 * Confirm handler for the SkillDialog opened from the goods list: it passes the dialog's selected
 * material and that material's id to the map fragment's useItem, switches the activity's pager to
 * page 0 and dismisses the dialog; cancel does nothing.
 */
package com.dormelin.module.go.fragment;

import com.dormelin.module.go.GamerActivity;
import com.dormelin.module.go.Battle.BattleCallback;
import com.dormelin.module.go.view.SkillDialog;

final class MyGoodsDialogListener implements BattleCallback {
	private MyGoodsClickListener parent;
	private SkillDialog dialog;

	MyGoodsDialogListener(MyGoodsClickListener parent, SkillDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		GamerActivity activity = (GamerActivity) parent.adapter.fragment.getActivity();
		activity.mapFragment.useItem(dialog.getSelection(), dialog.getSelection().getMaterialId());
		activity.vpGameInformation.setCurrentItem(0);
		dialog.dismiss();
	}

	@Override
	public void onCancel() {
		// empty
	}
}
