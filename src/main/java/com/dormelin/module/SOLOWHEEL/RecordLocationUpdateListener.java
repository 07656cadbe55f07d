/*
 * Keeps the recording map camera on the user: the first fix this listener gets centres the camera
 * at zoom 15, and each later fix pans to the new position while keeping the current zoom, storing
 * it in lastLatLng.
 */
package com.dormelin.module.SOLOWHEEL;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

final class RecordLocationUpdateListener implements GoogleMap.OnMyLocationChangeListener {
  private RecordLocationListener parent;
  
  RecordLocationUpdateListener(RecordLocationListener recordLocationListener) {
    this.parent = recordLocationListener;
  }
  
  @Override
  public final void onMyLocationChange(Location location) {
    // A null lastLatLng marks the first fix, so the zoom is set only once and later fixes leave
    // the map's zoom as it is.
    if (this.parent.activity.lastLatLng == null) {
      this.parent.activity.lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
      this.parent.activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.parent.activity.lastLatLng.latitude, this.parent.activity.lastLatLng.longitude), 15.0F));
    } else {
      this.parent.activity.lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
      this.parent.activity.map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(this.parent.activity.lastLatLng.latitude, this.parent.activity.lastLatLng.longitude)));
    }
  }
}
