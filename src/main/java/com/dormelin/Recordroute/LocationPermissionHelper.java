/*
 * Requests fine location permission for RecordResultGoogleMapActivity and reports a denial back to
 * it. requestLocationPermission asks only when the permission is missing, using request code 0.
 * The activity's permission callback must pass the result to onRequestPermissionsResult, which
 * calls the activity's onLocationPermissionDenied when access is refused.
 */
package com.dormelin.Recordroute;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import org.jokar.permissiondispatcher.library.PermissionUtils;

/**
 * 权限请求工具，用于请求GPS权限
 */

final class LocationPermissionHelper {

    /**
     * GPS定位权限
     */
    private static final String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * 申请GPS定位权限
     */
    static void requestLocationPermission(RecordResultGoogleMapActivity source) {
        // 有一个权限没有才会去申请
        if (!PermissionUtils.hasSelfPermissions(source, locationPermissions)) {
            // Request code 0 must match the case handled in onRequestPermissionsResult; any other
            // code is ignored there.
            ActivityCompat.requestPermissions(source, locationPermissions, 0);
        }
    }

    /**
     * Activity权限结果回调
     */
    static void onRequestPermissionsResult(RecordResultGoogleMapActivity source, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // When the target SDK is below 23, grantResults is not consulted: the permission
                // is checked again directly, and a missing grant counts as a denial.
                if (PermissionUtils.getTargetSdkVersion(source) < 23 && !PermissionUtils.hasSelfPermissions(source, locationPermissions)) {
                    source.onLocationPermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                } else {
                    source.onLocationPermissionDenied();
                }
                break;
            default:
                break;
        }
    }
}
