/*
 * Closes the LoginPrompt's dialog; the field is read at click time, so it is the most recently
 * shown one.
 */
package com.dormelin.util;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private LoginPrompt owner;

    DismissClickListener(LoginPrompt owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
