/*
 * Click handler that dismisses the YesNoDialog it was built with.
 */
package com.dormelin.util;

import android.view.View;

final class DismissListener implements View.OnClickListener {
    private YesNoDialog dialog;

    DismissListener(YesNoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
