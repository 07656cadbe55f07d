/*
 * Resets the code-check icon to "not selected" whenever the code text changes.
 */
package com.dormelin.MyInformation.CampusOnly;

import android.text.Editable;
import android.text.TextWatcher;

import com.dormelin.ble.R;

final class ResetSelectIconWatcher implements TextWatcher {
    private ShoppingPageActivity activity;

    ResetSelectIconWatcher(ShoppingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Any edit clears an earlier yes or error mark until the code is verified again.
        activity.selectIcon.setImageResource(R.drawable.campus_selcect_no);
    }
}
