/*
 * Requests fine location for a RecordGoogleMapActivity and reports a denial back to it; request
 * code 0 ties the request to its result.
 */
package com.dormelin.module.SOLOWHEEL;

import android.support.v4.app.ActivityCompat;

import org.jokar.permissiondispatcher.library.PermissionUtils;

final class LocationPermissionHelper {

  private static final String[] permissions = { "android.permission.ACCESS_FINE_LOCATION" };
  
  static void requestLocationPermission(RecordGoogleMapActivity activity) {
    if (!PermissionUtils.hasSelfPermissions(activity, permissions))
      ActivityCompat.requestPermissions(activity, permissions, 0);
  }
  
  /**
   * For apps targeting below API 23 the live permission state is checked instead of grantResults;
   * only a denial is reported, and a grant needs no action here.
   */
  static void handlePermissionResult(RecordGoogleMapActivity activity, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 0:
        if (PermissionUtils.getTargetSdkVersion(activity) < 23
            && !PermissionUtils.hasSelfPermissions(activity, permissions)) {
          activity.onLocationPermissionDenied();
          break;
        }
        if (!PermissionUtils.verifyPermissions(grantResults))
          activity.onLocationPermissionDenied();
        break;
      default:
        break;
    }
  }
}
