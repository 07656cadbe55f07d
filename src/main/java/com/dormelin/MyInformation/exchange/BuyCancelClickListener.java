/*
 * Closes the purchase confirmation dialog held in the adapter's listener field. It sends no
 * purchase request.
 */
package com.dormelin.MyInformation.exchange;

import android.view.View;

final class BuyCancelClickListener implements View.OnClickListener {
	private ExchangeBuyClickListener parent;

	BuyCancelClickListener(ExchangeBuyClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		parent.exchangeAdapter.listener.dismiss();
	}
}
