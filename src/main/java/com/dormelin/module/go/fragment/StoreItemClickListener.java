/*
 * Opens a BuyMaterialDialog for the tapped store item's material and wires a StoreDialogListener,
 * so confirming refreshes the fragment's money display.
 */
package com.dormelin.module.go.fragment;

import android.view.View;

import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.module.go.view.BuyMaterialDialog;

final class StoreItemClickListener implements View.OnClickListener {
	/**
	 * Package-visible so StoreDialogListener can reach the fragment through this listener's
	 * adapter.
	 */
	final GameStoreFragment$StoreRecycleAdapter adapter;
	private GameMaterialData data;

	StoreItemClickListener(GameStoreFragment$StoreRecycleAdapter adapter, GameMaterialData data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		BuyMaterialDialog materialDialog = new BuyMaterialDialog(adapter.fragment.getActivity(), data);
		materialDialog.setCallback(new StoreDialogListener(StoreItemClickListener.this, materialDialog));
		materialDialog.show();
	}

}
