package com.dormelin.module.SOLOWHEEL;

import android.content.DialogInterface;

final class SignOutCancelListener
        implements DialogInterface.OnClickListener {


    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked or the position
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog; no session or user data is touched.
        dialog.dismiss();
    }
}
