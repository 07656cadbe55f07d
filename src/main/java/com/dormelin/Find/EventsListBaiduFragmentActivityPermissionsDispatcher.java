/*
 * Gates EventsListBaiduFragmentActivity.startLocation behind the fine location permission.
 * startLocationWithPermissionCheck either calls it at once or asks the system. The activity must
 * pass its permission result to onRequestPermissionsResult so that the reply reaches startLocation
 * or onLocationDenied.
 */
package com.dormelin.Find;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import org.jokar.permissiondispatcher.library.PermissionUtils;

/**
 * Handles the ACCESS_FINE_LOCATION request that locating the reader needs, using request code 0:
 * startLocation when held or granted, onLocationDenied otherwise.
 */
final class EventsListBaiduFragmentActivityPermissionsDispatcher {
    private static final int REQUEST_STARTLOCATION = 0;
    private static final String[] PERMISSION_STARTLOCATION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    private EventsListBaiduFragmentActivityPermissionsDispatcher() {
    }

    /**
     * When the permission is missing, the system dialog is shown and nothing else happens until
     * the result comes back with code 0.
     */
    static void startLocationWithPermissionCheck(EventsListBaiduFragmentActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATION)) {
            target.startLocation();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATION, REQUEST_STARTLOCATION);
        }
    }

    static void onRequestPermissionsResult(EventsListBaiduFragmentActivity target, int requestCode, int[] grantResults) {
        // A result with any other request code is ignored here.
        switch (requestCode) {
            case REQUEST_STARTLOCATION:
                // Below target SDK 23, grantResults do not reflect the real state.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATION)) {
                    target.onLocationDenied();
                    return;
                }
                // Location starts only if every entry in grantResults is a grant.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startLocation();
                } else {
                    target.onLocationDenied();
                }
                break;
            default:
                break;
        }
    }
}
