package com.dormelin.MyInformation.exchange;

import android.view.View;

final class BuyConfirmListener implements View.OnClickListener {
    private ItemDetailActivity activity;

    BuyConfirmListener(final ItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Reads activity.itemId at click time; the dialog is dismissed only after purchase returns.
        ItemDetailActivity.purchase(activity, activity.itemId);
        activity.purchaseDialog.dismiss();
    }
}
