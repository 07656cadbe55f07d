/*
 * The activity calls shareTaskWithPermissionCheck to start sharing, and must forward its own
 * onRequestPermissionsResult here, because the user's answer arrives there asynchronously and only
 * this method turns it into shareTask or onPhoneStateDenied.
 */
package com.dormelin.Find;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import org.jokar.permissiondispatcher.library.PermissionUtils;

/**
 * Handles the READ_PHONE_STATE request that sharing an event needs, using request code 0:
 * shareTask when held or granted, onPhoneStateDenied otherwise.
 */
final class EventsDetailActivityPermissionsDispatcher {
    private static final int REQUEST_SHARETASK = 0;
    private static final String[] PERMISSION_SHARETASK = new String[]{Manifest.permission.READ_PHONE_STATE};

    private EventsDetailActivityPermissionsDispatcher() {
    }

    static void shareTaskWithPermissionCheck(EventsDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHARETASK)) {
            target.shareTask();
        } else {
            // Nothing is called now; the outcome comes later through onRequestPermissionsResult
            // with code 0.
            ActivityCompat.requestPermissions(target, PERMISSION_SHARETASK, REQUEST_SHARETASK);
        }
    }

    static void onRequestPermissionsResult(EventsDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHARETASK:
                // Below target SDK 23, grantResults do not reflect the real state.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHARETASK)) {
                    target.onPhoneStateDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.shareTask();
                } else {
                    target.onPhoneStateDenied();
                }
                break;
            // Other request codes are ignored, so the activity's other permission requests need
            // codes other than 0.
            default:
                break;
        }
    }
}
