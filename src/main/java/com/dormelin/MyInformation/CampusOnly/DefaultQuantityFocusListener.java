/*
 * Restores a quantity of 1 when the quantity field loses focus while empty.
 */
package com.dormelin.MyInformation.CampusOnly;

import android.view.View;

final class DefaultQuantityFocusListener implements View.OnFocusChangeListener {
    private ShoppingPageActivity activity;

    DefaultQuantityFocusListener(ShoppingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // Only an exactly empty string is replaced; other text is left to the quantity
            // watcher.
            if (activity.quantityView.getText().toString().equals("")) {
                activity.quantityView.setText("1");
            }
        }
    }
}
