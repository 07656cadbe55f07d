package com.dormelin.club;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import org.jokar.permissiondispatcher.library.PermissionUtils;

/**
 * Asks for the camera and phone state permissions before ClubDialogActivity shows its attach
 * dialog, using request code 0.
 */
final class ClubDialogActivityPermissionsDispatcher {
    private static final String[] ATTACH_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};

    private ClubDialogActivityPermissionsDispatcher() {
    }

    static void showAttachDialogWithCheck(ClubDialogActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, ATTACH_PERMISSIONS)) {
            activity.showAttachDialog();
        } else {
            ActivityCompat.requestPermissions(activity, ATTACH_PERMISSIONS, 0);
        }
    }

    static void onRequestPermissionsResult(ClubDialogActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Below target SDK 23 the results do not tell, so the held permissions are checked.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23
                        && !PermissionUtils.hasSelfPermissions(activity, ATTACH_PERMISSIONS)) {
                    activity.onAttachPermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.showAttachDialog();
                } else {
                    activity.onAttachPermissionDenied();
                }
                break;
            default:
                break;
        }
    }
}
