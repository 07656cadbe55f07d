/*
 * On the first location change of the recording map, swaps itself out for a
 * RecordLocationUpdateListener, which handles every later fix; that first location itself is not
 * used.
 */
package com.dormelin.module.SOLOWHEEL;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;

final class RecordLocationListener implements GoogleMap.OnMyLocationChangeListener {
  
  final RecordGoogleMapActivity activity;
  
  RecordLocationListener(RecordGoogleMapActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onMyLocationChange(Location location) {
    this.activity.map.setOnMyLocationChangeListener(new RecordLocationUpdateListener(this));
  }
}
