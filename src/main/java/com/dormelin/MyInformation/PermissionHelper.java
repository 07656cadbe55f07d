/*
 * Gates the photo picker of NoteDialogueActivity on camera and external-storage read permissions.
 * requestPermissions opens the picker at once when both are held, and otherwise asks for them with
 * request code 0. The activity must forward the answer to onRequestPermissionsResult, which then
 * opens the picker or reports the denial.
 */
package com.dormelin.MyInformation;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import org.jokar.permissiondispatcher.library.PermissionUtils;

/**
 * 权限申请的帮助类
 * */
final class PermissionHelper {

    /**
     * Both permissions are checked and requested together, and the picker opens only when the
     * whole set is granted.
     */
    private static final String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    // 申请权限
    static void requestPermissions(NoteDialogueActivity context) {
        if (PermissionUtils.hasSelfPermissions(context, permissions)) {
            context.showPickDialog();
        } else {
            // Request code 0 must match the case handled in onRequestPermissionsResult, or the
            // answer is ignored.
            ActivityCompat.requestPermissions(context, permissions, 0);
        }
    }

    // Permission回调
    static void onRequestPermissionsResult(NoteDialogueActivity context, int requestCode, int[] grantResults) {
        // Any request code other than 0 is ignored here.
        switch (requestCode) {
            case 0:
                // When the target SDK is below 23, the real permission state is checked again
                // rather than relying on grantResults alone.
                if(PermissionUtils.getTargetSdkVersion(context) < 23 && !PermissionUtils.hasSelfPermissions(context, permissions)) {
                    context.showPermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    context.showPickDialog();
                } else {
                    context.showPermissionDenied();
                }
                break;
        }
    }

}
