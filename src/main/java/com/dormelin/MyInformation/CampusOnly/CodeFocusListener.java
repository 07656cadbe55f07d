/*
 * Sends the typed code for server verification once the code field loses focus.
 */
package com.dormelin.MyInformation.CampusOnly;

import android.view.View;

final class CodeFocusListener implements View.OnFocusChangeListener {
    private ShoppingPageActivity activity;

    CodeFocusListener(ShoppingPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            String code = activity.codeView.getText().toString();
            // Empty or whitespace-only input is ignored, so no request goes out for a blank field.
            if (code.equals("") || code.trim().isEmpty()) {
                return;
            }

            // verifyCode receives the untrimmed text.
            activity.verifyCode(code);
        }
    }
}
