/*
 * Guards RouteFinishDetailActivity's camera-and-storage and location actions behind runtime
 * permissions. Each request method either acts at once or asks the system under its own request
 * code, and onPermissionsResult must receive the activity's results to route each answer back.
 * Location reports only denial; a grant leads to no call.
 */
package com.dormelin.Recordroute;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import org.jokar.permissiondispatcher.library.PermissionUtils;

/**
 * Requester class of the RouteFinishDetailActivity.
 */
final class RouteFinishPermissions
{
    /**
     * onPermissionsResult tells answers apart by these codes alone; any other code falls to the
     * default branch and is ignored.
     */
    private static final int REQUEST_CAMERASTORAGE = 0;
    private static final int REQUEST_LOCATION = 1;

    /**
     * Util function to check permission status before activity method is called.
     * Check Camera and Storage permissions.
     */
    static void requestCameraAndStorage(RouteFinishDetailActivity target)
    {
        // Both CAMERA and READ_EXTERNAL_STORAGE must already be held for the granted callback to
        // run without a prompt.
        if (PermissionUtils.hasSelfPermissions(target, cameraStoragePermissions))
        {
            target.onCameraStorageGranted();
        }
        else
        {
            ActivityCompat.requestPermissions(target, cameraStoragePermissions, REQUEST_CAMERASTORAGE);
        }
    }

    /**
     * Check Location permission and request it if missing.
     */
    static void requestLocation(RouteFinishDetailActivity target)
    {
        if (PermissionUtils.hasSelfPermissions(target, locationPermissions))
        {
        }
        else
        {
            ActivityCompat.requestPermissions(target, locationPermissions, REQUEST_LOCATION);
        }
    }


    /**
     * Util function that handles request permission result.
     */
    static void onPermissionsResult(RouteFinishDetailActivity target, int requestCode, int[] grantResults)
    {
        switch (requestCode) {
            case REQUEST_CAMERASTORAGE:
            {
                // For target SDK below 23 a missing permission is reported as denied at once;
                // otherwise every entry of grantResults must be granted, e.g. camera granted but
                // storage denied goes to onCameraStorageDenied.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, cameraStoragePermissions)) {
                    target.onCameraStorageDenied();
                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        target.onCameraStorageGranted();
                    } else {
                        target.onCameraStorageDenied();
                    }
                }
                break;
            }
            case REQUEST_LOCATION:
            {
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, locationPermissions)) {
                    target.onLocationDenied();
                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                    } else {
                        target.onLocationDenied();
                    }
                }
                break;
            }
            default:
                break;
        }
    }
    /**
     * Static finals are set at class initialization, before any method above can run, so declaring
     * them last does not leave them null there.
     */
    private static final String[] cameraStoragePermissions = new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] locationPermissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION};
}
