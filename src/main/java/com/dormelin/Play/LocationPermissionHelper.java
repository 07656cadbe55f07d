/*
 * Asks for fine location permission on behalf of NearbyActivity and reports a refusal back through
 * its onLocationPermissionDenied. requestLocationPermission asks only when the permission is
 * missing, using request code 0, and handlePermissionResult acts only on that same code. A grant
 * needs no follow-up here.
 */
package com.dormelin.Play;

import android.support.v4.app.ActivityCompat;

import org.jokar.permissiondispatcher.library.PermissionUtils;

final class LocationPermissionHelper {
    private static final String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    static void requestLocationPermission(NearbyActivity activity) {
        if(!PermissionUtils.hasSelfPermissions(activity, locationPermissions)) {
            ActivityCompat.requestPermissions(activity, locationPermissions, 0);
        }

    }

    static void handlePermissionResult(NearbyActivity activity, int requestCode, int[] grantResults) {
        switch(requestCode) {
        case 0:
            // For a target SDK below 23, a permission that is still missing counts as refused
            // before the grant array is looked at.
            if(PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, locationPermissions)) {
                activity.onLocationPermissionDenied();
                return;
            }

            if(!PermissionUtils.verifyPermissions(grantResults)) {
                activity.onLocationPermissionDenied();
            }
            break;
        default:
            break;
        }

    }
}
