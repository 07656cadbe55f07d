/*
 * Requests fine location for the activity and handles the answer. Request code 0 ties the two
 * steps together, and the denial toast is shown through the activity's
 * showLocationPermissionDenied.
 */
package com.dormelin.Play.Geocode;

import android.Manifest;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import org.jokar.permissiondispatcher.library.PermissionUtils;

final class PermissionHelper {

    private static final String[] requiredPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION };

    /**
     * Asks only when the permission is missing, so no result callback follows when it is already
     * held.
     */
    static void requestLocationPermission(GeoCodeBaiduActivity handler) {
        if(!PermissionUtils.hasSelfPermissions(handler, requiredPermissions))
            ActivityCompat.requestPermissions(handler, requiredPermissions, 0);
    }

    static void handlePermissionResult(GeoCodeBaiduActivity handler, int requestCode, @NonNull  int[] grantResults)
    {
            switch (requestCode) {
            case 0:
                // Apps targeting SDK below 23 are checked by actually holding the permission,
                // because the grant array isn't used in that case. Otherwise the result is denied
                // unless every entry in grantResults is granted.
                if ((PermissionUtils.getTargetSdkVersion(handler) < 23
                        && !PermissionUtils.hasSelfPermissions(handler, requiredPermissions))) {
                    handler.showLocationPermissionDenied();
                } else if ((PermissionUtils.verifyPermissions(grantResults))) {
                    // Location permission has been granted

                } else {
                    // Location permission was denied, show user a message
                    handler.showLocationPermissionDenied();
                }
                break;
             // Other request codes are ignored.
             default:
            }
    }
}
