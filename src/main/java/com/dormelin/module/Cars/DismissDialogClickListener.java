/*
 * Closes the check activity's fault dialog when tapped, reaching the activity through the handler
 * that attached this listener.
 */
package com.dormelin.module.Cars;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener
{
    private CheckResultHandler handler;

    DismissDialogClickListener(CheckResultHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v)
    {
        handler.activity.progressDialog.dismiss();
    }
}
