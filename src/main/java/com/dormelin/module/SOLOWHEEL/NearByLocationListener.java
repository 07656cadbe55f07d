/*
 * Tracks the user's position on the nearby map: the first fix centres the camera at zoom 15 and
 * reports the location, while later fixes only update the stored position.
 */
package com.dormelin.module.SOLOWHEEL;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

final class NearByLocationListener implements GoogleMap.OnMyLocationChangeListener {
  
  private NearByGoogleMapActivity activity;
  
  NearByLocationListener(NearByGoogleMapActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onMyLocationChange(Location location) {
    // A null currentLocation marks the first fix; it is non-null afterwards, so later fixes skip
    // both the camera move and the report.
    if (this.activity.currentLocation == null) {
      this.activity.currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
      this.activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.activity.currentLocation.latitude, this.activity.currentLocation.longitude), 15.0F));
      this.activity.reportLocation();
    } else {
      this.activity.currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
    }
  }
}
