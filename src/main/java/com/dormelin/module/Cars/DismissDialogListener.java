/*
 * Closes the dialog on any button press, whatever button index is passed.
 */
package com.dormelin.module.Cars;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
