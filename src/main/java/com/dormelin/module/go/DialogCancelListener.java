/*
 * Button handler that only dismisses the dialog it was given, with no other effect on the
 * activity.
 */
package com.dormelin.module.go;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

final class DialogCancelListener implements OnBtnClickL {

    private NormalDialog dialog;

    DialogCancelListener(NormalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onBtnClick() {
        dialog.dismiss();
    }
}
