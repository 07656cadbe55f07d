/*
 * Handles refresh messages on the shopping page. Message 1 resets the quantity to 1 and sets
 * maxQuantity from the stock of the wheel's selected item.
 */
package com.dormelin.MyInformation.CampusOnly;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    private ShoppingPageActivity activity;

    RefreshHandler(ShoppingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Only what == 1 is handled; other messages fall through to the base handler.
            case 1:
                activity.quantityView.setText("1");
                // A negative current item means nothing is selected, so maxQuantity becomes 0 and
                // the watcher stops clamping.
                if (activity.categoryWheel.getCurrentItem() < 0) {
                    activity.maxQuantity = 0;
                } else {
                    // The wheel index maps directly into categoryItems.
                    activity.maxQuantity = activity.categoryItems.get(activity.categoryWheel.getCurrentItem()).getStock();
                }
                break;
        }
        super.handleMessage(msg);
    }
}
