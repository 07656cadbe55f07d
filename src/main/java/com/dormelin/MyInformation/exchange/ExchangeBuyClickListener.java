/*
 * Starts a purchase from an exchange row. Guests get the login prompt. Anyone else gets a
 * PurchaseConfirmDialog quoting the item's price, stored in the adapter's listener field so the
 * confirm and cancel listeners created here can reach and dismiss it.
 */
package com.dormelin.MyInformation.exchange;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.dormelin.util.AppConfig;
import com.dormelin.util.LoginPrompt;

final class ExchangeBuyClickListener implements View.OnClickListener{
	 /**
	  * Read by BuyConfirmClickListener and BuyCancelClickListener through their parent reference.
	  */
	 final ExchangeAdapter exchangeAdapter;
	final ExchangeItem item;
	final int position;

	ExchangeBuyClickListener(ExchangeAdapter exchangeAdapter, ExchangeItem item, int position) {
		this.exchangeAdapter = exchangeAdapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (!AppConfig.isGuest) {
			exchangeAdapter.listener = new PurchaseConfirmDialog(exchangeAdapter, exchangeAdapter.activity, item.getMoney());
	        exchangeAdapter.listener.setCanceledOnTouchOutside(true);
			// show() runs the dialog's onCreate, which fills adapter.nameView and countView.
			// Lines 31-32 depend on that, so they must stay after show().
			exchangeAdapter.listener.show();
			// The dialog window is stretched to the full display width, and its height wraps the
			// content.
			int with = exchangeAdapter.activity.getWindowManager().getDefaultDisplay().getWidth();
			
			exchangeAdapter.listener.getWindow().setLayout(with, LayoutParams.WRAP_CONTENT);
			
			exchangeAdapter.nameView.setOnClickListener(new BuyConfirmClickListener(this));
			exchangeAdapter.countView.setOnClickListener(new BuyCancelClickListener(this));
			
		}else {
			LoginPrompt.getInstance().showLoginPrompt(exchangeAdapter.activity);
		}
	
	}
}
