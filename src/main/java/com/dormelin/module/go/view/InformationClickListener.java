/*
 * Forwards a click to the dialog's messageFormatter callback, and does nothing while that field is
 * null.
 */
package com.dormelin.module.go.view;

import android.view.View;

final class InformationClickListener implements View.OnClickListener {

    private InformationDialog dialog;

    InformationClickListener(InformationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.messageFormatter != null) {
            dialog.messageFormatter.onAction();
        }
    }

}
