/*
 * Closes the confirmation dialog opened by ExchangeSecondBuyClickListener, read from the adapter's
 * listener field, without requesting a purchase.
 */
package com.dormelin.MyInformation.exchange;

import android.view.View;

final class SecondBuyCancelClickListener implements View.OnClickListener {
	private ExchangeSecondBuyClickListener parent;

	SecondBuyCancelClickListener(ExchangeSecondBuyClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		parent.exchangeAdapter.listener.dismiss();
	}
}
