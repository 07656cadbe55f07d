/*
 * Confirm button of the permission rationale dialog. It closes the dialog first and then calls
 * proceed on the held PermissionRequest, so the runtime permission request goes ahead.
 */
package com.dormelin.MyCars;

import android.view.View;

import org.jokar.permissiondispatcher.library.PermissionRequest;

final class PermissionConfirmListener implements View.OnClickListener {
    private SearchDevicesActivity activity;
    private PermissionRequest request;

    PermissionConfirmListener(SearchDevicesActivity activity, PermissionRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void onClick(View v) {
        this.activity.permissionDialog.dismiss();
        this.request.proceed();
    }
}
