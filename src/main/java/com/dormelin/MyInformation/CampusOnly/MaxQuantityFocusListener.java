/*
 * Caps the typed quantity at the activity's stock count when the quantity input loses focus.
 */
package com.dormelin.MyInformation.CampusOnly;

import android.view.View;

final class MaxQuantityFocusListener implements View.OnFocusChangeListener {
    private ShoppingPageActivity activity;

    MaxQuantityFocusListener(ShoppingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // An empty field is left alone.
            if (!activity.quantityInput.getText().toString().equals("")) {
                try {
                    // For example, with stockCount 3, typing 7 becomes "3", while 2 stays as
                    // typed.
                    if (Integer.parseInt(activity.quantityInput.getText().toString()) > activity.stockCount) {
                        activity.quantityInput.setText(activity.stockCount + "");
                    }
                } catch (Exception e) {
                    // Non-numeric or overflowing input also falls back to the stock count.
                    activity.quantityInput.setText(activity.stockCount + "");
                }
            }
        }
    }
}
