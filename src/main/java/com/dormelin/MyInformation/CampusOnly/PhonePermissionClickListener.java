/*
 * Starts the phone-state permission check when clicked, through PhonePermissionHelper.
 */
package com.dormelin.MyInformation.CampusOnly;

import android.view.View;

final class PhonePermissionClickListener implements android.view.View.OnClickListener {
    private CampusGoodDetailActvity activity;

    PhonePermissionClickListener(CampusGoodDetailActvity activity) {
        this.activity = activity;
    }

    /**
     * The result arrives later, either at once through onPhoneStateGranted or after the system
     * dialog.
     */
    @Override
    public final void onClick(View view) {
        // 检查权限
        PhonePermissionHelper.checkPhonePermission(activity);
    }
}
