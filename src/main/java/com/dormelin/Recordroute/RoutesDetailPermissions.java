/*
 * Guards RoutesDetailActivity's route sharing and location use behind runtime permissions.
 * requestPhoneState calls shareRoute at once when READ_PHONE_STATE is held and otherwise asks the
 * system; requestLocation only asks when location is missing. onPermissionsResult must receive the
 * activity's results: phone state leads to shareRoute or onPhoneStateDenied, location only to
 * onLocationDenied.
 */
package com.dormelin.Recordroute;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import org.jokar.permissiondispatcher.library.PermissionUtils;

/**
 * Requester class of the RoutesDetailActivity.
 */
final class RoutesDetailPermissions
{
    /**
     * Codes are compared only inside this class's onPermissionsResult; any other value falls to
     * the default branch and is ignored.
     */
    private static final int REQUEST_PHONESTATE = 0;
    private static final int REQUEST_LOCATION = 1;

    /**
     * Util function to check permission status before activity method is called.
     * Check Phone State permission.
     */
    static void requestPhoneState(RoutesDetailActivity target)
    {
        if (PermissionUtils.hasSelfPermissions(target, phoneStatePermissions))
        {
            target.shareRoute();
        }
        else
        {
            ActivityCompat.requestPermissions(target, phoneStatePermissions, REQUEST_PHONESTATE);
        }
    }

    /**
     * Check Location permission and request it if missing.
     */
    static void requestLocation(RoutesDetailActivity target)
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
    static void onPermissionsResult(RoutesDetailActivity target, int requestCode, int[] grantResults)
    {
        switch (requestCode) {
            case REQUEST_PHONESTATE:
            {
                // With target SDK below 23 a missing permission is reported as denied at once;
                // otherwise every entry of grantResults must be granted before shareRoute runs.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, phoneStatePermissions)) {
                    target.onPhoneStateDenied();
                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        target.shareRoute();
                    } else {
                        target.onPhoneStateDenied();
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
     * Being static finals, both arrays are set at class initialization, before any method above is
     * called, so declaring them last does not matter.
     */
    private static final String[] phoneStatePermissions = new String[] {Manifest.permission.READ_PHONE_STATE};
    private static final String[] locationPermissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION};
}
