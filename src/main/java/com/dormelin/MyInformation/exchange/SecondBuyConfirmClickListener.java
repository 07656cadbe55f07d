/*
 * Confirms a purchase for an ExchangeGood row. It sends the row's id and position to
 * ExchangeAdapter.requestPurchase, then dismisses the dialog held by the adapter.
 */
package com.dormelin.MyInformation.exchange;

import android.view.View;

final class SecondBuyConfirmClickListener implements View.OnClickListener {
	private ExchangeSecondBuyClickListener parent;

	SecondBuyConfirmClickListener(ExchangeSecondBuyClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		ExchangeAdapter.requestPurchase(parent.exchangeAdapter, parent.item.getId(), parent.position);
		parent.exchangeAdapter.listener.dismiss();
	}
}
