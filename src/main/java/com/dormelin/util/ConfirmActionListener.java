/*
 * Confirm-button handler for YesNoDialog that runs the dialog's callback.
 */
package com.dormelin.util;

import android.view.View;

final class ConfirmActionListener implements View.OnClickListener {
    private YesNoDialog dialog;

    ConfirmActionListener(YesNoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, the click does nothing and the dialog stays open.
        if(dialog.callback != null) {
            dialog.callback.onConfirm();
        }
    }

}
