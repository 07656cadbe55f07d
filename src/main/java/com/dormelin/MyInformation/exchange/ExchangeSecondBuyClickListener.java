package com.dormelin.MyInformation.exchange;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.dormelin.util.AppConfig;
import com.dormelin.util.LoginPrompt;

/**
 * Same flow as ExchangeBuyClickListener, but for an ExchangeGood row. The price shown in the
 * dialog is taken from item.getMoney(), the price the row shows.
 */
final class ExchangeSecondBuyClickListener implements View.OnClickListener{
	 final ExchangeAdapter exchangeAdapter;
	final ExchangeGood item;
	final int position;

	ExchangeSecondBuyClickListener(ExchangeAdapter exchangeAdapter, ExchangeGood item, int position) {
		this.exchangeAdapter = exchangeAdapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (!AppConfig.isGuest) {
			exchangeAdapter.listener = new PurchaseConfirmDialog(exchangeAdapter, exchangeAdapter.activity, item.getMoney());
	        exchangeAdapter.listener.setCanceledOnTouchOutside(true);
			// show() must run before lines 105-106: the dialog's onCreate is what sets
			// adapter.nameView and countView.
			exchangeAdapter.listener.show();
			int with = exchangeAdapter.activity.getWindowManager().getDefaultDisplay().getWidth();
			
			exchangeAdapter.listener.getWindow().setLayout(with, LayoutParams.WRAP_CONTENT);
			
			exchangeAdapter.nameView.setOnClickListener(new SecondBuyConfirmClickListener(this));
			exchangeAdapter.countView.setOnClickListener(new SecondBuyCancelClickListener(this));
			
		}else {
			LoginPrompt.getInstance().showLoginPrompt(exchangeAdapter.activity);
		}
	
	}
}
