/*
 * A click listener that dismisses the loading dialog held by the about object of its
 * VersionCheckCallback owner.
 */
package com.dormelin.MyInformation;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    private VersionCheckCallback owner;

    DismissDialogListener(VersionCheckCallback versionCheckCallback) {
        owner = versionCheckCallback;
    }

    public final void onClick(View v) {
        owner.about.loadingDialog.dismiss();
    }
}
