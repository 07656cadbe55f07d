/*
 * Gates NearbyMapFragment.showMyLocation on fine location permission. When the permission is
 * already held, showMyLocation is called at once. Otherwise the fragment's own requestPermissions
 * is used with code 0, so the answer reaches the fragment's onRequestPermissionsResult, which
 * hands it back to handlePermissionResult.
 */
package com.dormelin.Play;

import org.jokar.permissiondispatcher.library.PermissionUtils;

final class MapPermissionHelper {
    private static final String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    static void requestLocationPermission(NearbyMapFragment fragment) {
        if(PermissionUtils.hasSelfPermissions(fragment.getActivity(), locationPermissions)) {
            NearbyMapFragment.showMyLocation();
        } else {
            fragment.requestPermissions(locationPermissions, 0);
        }

    }

    static void handlePermissionResult(NearbyMapFragment fragment, int requestCode, int[] grantResults) {
        switch(requestCode) {
        case 0:
            // Below target SDK 23, a still-missing permission is treated as refused without
            // consulting the grant array.
            if(PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(fragment.getActivity(), locationPermissions)) {
                fragment.onLocationPermissionDenied();
                return;
            }

            if(PermissionUtils.verifyPermissions(grantResults)) {
                NearbyMapFragment.showMyLocation();
                return;
            }

            fragment.onLocationPermissionDenied();
            break;
        default:
            break;
        }

    }
}
