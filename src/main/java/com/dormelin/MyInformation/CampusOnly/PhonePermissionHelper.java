/*
 * Checks and requests the READ_PHONE_STATE permission for the detail screen. It calls
 * onPhoneStateGranted or onPhoneStateDenied on the target. checkPhonePermission starts the flow,
 * and onPermissionResult must be passed the activity's permission callback with request code 0.
 */
package com.dormelin.MyInformation.CampusOnly;

import android.support.v4.app.ActivityCompat;

import org.jokar.permissiondispatcher.library.PermissionUtils;

final class PhonePermissionHelper {
    /**
     * The single permission checked and requested.
     */
    private static final String[] phonePermissions = {
            "android.permission.READ_PHONE_STATE"
    };

    /**
     * 检查权限
     */
    static void checkPhonePermission(CampusGoodDetailActvity target) {
        if (PermissionUtils.hasSelfPermissions(target, phonePermissions)) {
            target.onPhoneStateGranted();
        } else {
            // Request code 0 matches the only case handled in onPermissionResult.
            ActivityCompat.requestPermissions(target, phonePermissions, 0);
        }
    }

    /**
     * 权限结果
     */
    static void onPermissionResult(CampusGoodDetailActvity target, int requestCode, int[] grantResults) {

        switch (requestCode) {
            case 0:
                // For apps targeting below API 23, the grant results are not used; the live
                // permission state decides, and if it is missing the result is a denial.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23) && !PermissionUtils.hasSelfPermissions(target, phonePermissions)) {
                    target.onPhoneStateDenied();
                    return;
                }
                // Granted only when every entry in grantResults is a grant.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPhoneStateGranted();
                } else {
                    target.onPhoneStateDenied();
                }
                break;
            // Other request codes are ignored.
            default:
                break;
        }
    }

}
