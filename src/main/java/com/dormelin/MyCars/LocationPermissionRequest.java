/*
 * Lets the rationale prompt continue or drop the location request: proceed asks the system again
 * with request code 0, and cancel shows the denied message.
 */
package com.dormelin.MyCars;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import org.jokar.permissiondispatcher.library.PermissionRequest;

final class LocationPermissionRequest implements PermissionRequest {
   /**
    * The activity is held weakly so a pending prompt never keeps it alive; both calls do nothing
    * once it has been collected.
    */
   private final WeakReference<SearchDevicesActivity> activityRef;
   
   private LocationPermissionRequest(SearchDevicesActivity act) {
      this.activityRef = new WeakReference(act);
   }

   LocationPermissionRequest(SearchDevicesActivity act, byte b) {
      this(act);
   }

   public final void proceed() {
      SearchDevicesActivity act = this.activityRef.get();
      if(act != null) {
         ActivityCompat.requestPermissions(act, LocationPermissionHelper.LOCATION_PERMISSIONS, 0);
      }

   }

   public final void cancel() {
      SearchDevicesActivity act = this.activityRef.get();
      if(act != null) {
         act.showLocationDeniedMessage();
      }

   }
}
