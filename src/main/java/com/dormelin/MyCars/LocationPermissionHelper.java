/*
 * Gates Bluetooth scanning on the fine and coarse location permissions. When they are held the
 * scan starts; otherwise a rationale or the system request appears. The request result, under code
 * 0, either starts the scan or shows the denied message.
 */
package com.dormelin.MyCars;

import android.support.v4.app.ActivityCompat;

import org.jokar.permissiondispatcher.library.PermissionUtils;

final class LocationPermissionHelper {
   static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

   static void checkLocationPermission(SearchDevicesActivity act) {
      if(PermissionUtils.hasSelfPermissions(act, LOCATION_PERMISSIONS)) {
         act.startScanWithLocation();
      } else if(PermissionUtils.shouldShowRequestPermissionRationale(act, LOCATION_PERMISSIONS)) {
         act.showLocationRationale(new LocationPermissionRequest(act, (byte) 0));
      } else {
         ActivityCompat.requestPermissions(act, LOCATION_PERMISSIONS, 0);
      }

   }

   static void onRequestPermissionsResult(SearchDevicesActivity act, int requestCode, int[] grantResults) {
      switch(requestCode) {
      case 0:
         // When the app targets an API level below 23, the held permissions are checked directly
         // instead of reading grantResults.
         if(PermissionUtils.getTargetSdkVersion(act) < 23 && !PermissionUtils.hasSelfPermissions(act, LOCATION_PERMISSIONS)) {
            act.showLocationDeniedMessage();
         } else if(PermissionUtils.verifyPermissions(grantResults)) {
            act.startScanWithLocation();
         } else {
            act.showLocationDeniedMessage();
         }
      // Other request codes are ignored, and case 0 falls into this empty default.
      default:
      }
   }
}
