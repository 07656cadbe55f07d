/*
 * Keeps the typed quantity in the activity's field and holds it between 1 and maxQuantity as the
 * user types. When maxQuantity is 0 or less, no bounds are applied.
 */
package com.dormelin.MyInformation.CampusOnly;

import android.text.Editable;
import android.text.TextWatcher;

final class QuantityTextWatcher implements TextWatcher {
    private ShoppingPageActivity activity;

    QuantityTextWatcher(ShoppingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!activity.quantityView.getText().toString().equals("")) {
            // Non-numeric or overflowing text makes parseInt throw, which is not caught here.
            activity.quantity = Integer.parseInt(activity.quantityView.getText().toString());
        }

        // A max of 0 or less, as set when no wheel item is selected, turns off clamping.
        if (activity.maxQuantity <= 0) {
            return;
        }

        // For example, with maxQuantity 5, typing 8 rewrites the field to "5". setText fires this
        // watcher again with an in-range value.
        if (activity.quantity > activity.maxQuantity) {
            activity.quantityView.setText(activity.maxQuantity + "");
            // Moves the cursor to the end after the rewrite.
            activity.quantityView.setSelection(activity.quantityView.getText().length());
        } else if (activity.quantity <= 0) {
            activity.quantityView.setText("1");
            activity.quantityView.setSelection(activity.quantityView.getText().length());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
