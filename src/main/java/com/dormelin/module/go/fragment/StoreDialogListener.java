/*
 * Confirm handler for the buy dialog opened from a store item: it asks the store fragment to
 * update the shown money and then dismisses the dialog; cancel does nothing.
 */
package com.dormelin.module.go.fragment;

import com.dormelin.module.go.Battle.BattleCallback;
import com.dormelin.module.go.view.BuyMaterialDialog;

final class StoreDialogListener implements BattleCallback {
	private StoreItemClickListener parent;
	private BuyMaterialDialog dialog;

	StoreDialogListener(StoreItemClickListener parent, BuyMaterialDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		parent.adapter.fragment.updateMoney();
		dialog.dismiss();
	}

	@Override
	public void onCancel() {
		// empty
	}
}
