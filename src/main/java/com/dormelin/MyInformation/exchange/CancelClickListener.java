/*
 * Dismisses ItemDetailActivity's purchaseDialog when its view is clicked, without starting a
 * purchase.
 */
package com.dormelin.MyInformation.exchange;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private ItemDetailActivity activity;

    CancelClickListener(final ItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.purchaseDialog.dismiss();
    }
}
