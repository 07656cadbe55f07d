/*
 * Keeps the map camera on the user's position: each my-location update is stored on the fragment
 * as currentLocation, and the camera pans there without changing the zoom.
 */
package com.dormelin.module.SOLOWHEEL;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

final class MapLocationFollower
        implements GoogleMap.OnMyLocationChangeListener {
    private GoogleMapFragment fragment;

    MapLocationFollower(GoogleMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMyLocationChange(Location location) {
        this.fragment.currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
        // Needs fragment.map to be non-null; GoogleMapFragment sets it to null in onDestroy and
        // when location permission is refused.
        this.fragment.map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(fragment.currentLocation.latitude, this.fragment.currentLocation.longitude)));
    }
}
