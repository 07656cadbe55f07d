/*
 * Puts the photo chooser of GameNoteDialogueActivity behind camera and external-storage read
 * permission. checkPermissionsAndProceed shows the chooser at once or requests both permissions
 * under request code 0. handlePermissionResult handles the answer for that code.
 */
package com.dormelin.module.go;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import org.jokar.permissiondispatcher.library.PermissionUtils;

/**
 * 游戏权限助手
 */

final class GamePermissionHelper {
    // 定义需要的权限数组
    private static final String[] CAMERA_AND_STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * 检查权限并执行操作
     */
    static void checkPermissionsAndProceed(GameNoteDialogueActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_AND_STORAGE_PERMISSIONS)) {
            activity.showPhotoChooser();
        } else {
            ActivityCompat.requestPermissions(
                    activity, CAMERA_AND_STORAGE_PERMISSIONS, 0);
        }
    }

    static void handlePermissionResult(GameNoteDialogueActivity activity,
                                     int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // 目标版本小于23时，直接检查当前是否已有权限
                if (PermissionUtils.getTargetSdkVersion(activity) < 23) {
                    // If either permission is still missing, the denied message is shown and
                    // grantResults is not checked.
                    if (!PermissionUtils.hasSelfPermissions(activity, CAMERA_AND_STORAGE_PERMISSIONS)) {
                        activity.showPermissionDenied();
                        return;
                    }
                }
                // Both permissions must be granted for the chooser to open; otherwise the denied
                // message is shown.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    //同意了访问文件权限
                    activity.showPhotoChooser();
                } else {
                    activity.showPermissionDenied();
                }
                break;
            // Other request codes are ignored.
            default:
                break;
        }
    }
}
