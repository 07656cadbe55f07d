/*
 * Requests fine and coarse location together under request code 0 and checks the answer for that
 * same code. Either a refusal or a missing permission calls
 * MainActivity.onLocationPermissionDenied.
 */
package com.dormelin.fragment;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.jokar.permissiondispatcher.library.PermissionUtils;

/**
 * L8位置权限辅助类。
 */

final class LocationPermissionHelper {

    // 定位权限数组，可以传多个权限
    private static final String[] LOCATION_PERMISSIONS =
            {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * 权限在这里校验，这里只是个定位权限的请求。
     */
    static void requestLocationPermission(MainActivity activity) {
        // Asks only when at least one of the two permissions is not yet held.
        if (!PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, 0);
        }
    }

    /**
     * 权限返回处理。
     * @param requestCode 请求码
     * @param grantResults 授权结果
     */
    static void handlePermissionResult(MainActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // Only code 0, the one requestLocationPermission uses, is handled; any other code is
            // ignored.
            case 0: {
                // Request for location permission.
                if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M &&
                        !PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
                    // 目标版本低于 M 时直接检查是否已有权限
                    activity.onLocationPermissionDenied();
                }else {
                    if (!PermissionUtils.verifyPermissions(grantResults)) {
                        activity.onLocationPermissionDenied();
                    }
                }
            }
            break;
        }
    }

}
