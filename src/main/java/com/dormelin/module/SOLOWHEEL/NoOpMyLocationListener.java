/*
 * Receives my-location changes and ignores them, unlike MapLocationFollower, which moves the
 * camera.
 */
package com.dormelin.module.SOLOWHEEL;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;

final class NoOpMyLocationListener
  implements GoogleMap.OnMyLocationChangeListener
{
  @Override
  public final void onMyLocationChange(Location location) {}
}
