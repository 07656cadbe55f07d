/*
 * On confirm, passes the chosen item's id and row position to ExchangeAdapter.requestPurchase,
 * then closes the confirmation dialog held by the adapter.
 */
package com.dormelin.MyInformation.exchange;

import android.view.View;

final class BuyConfirmClickListener implements View.OnClickListener {
	private ExchangeBuyClickListener parent;

	BuyConfirmClickListener(ExchangeBuyClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		ExchangeAdapter.requestPurchase(parent.exchangeAdapter, parent.item.getId(), parent.position);
		parent.exchangeAdapter.listener.dismiss();
	}
}
