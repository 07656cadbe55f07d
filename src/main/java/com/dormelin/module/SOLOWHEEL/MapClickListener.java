/*
 * Clears the fragment's route selection whenever the map is tapped, wherever the tap lands.
 */
package com.dormelin.module.SOLOWHEEL;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

final class MapClickListener
        implements GoogleMap.OnMapClickListener {
    private GoogleMapFragment fragment;

    MapClickListener(GoogleMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMapClick(LatLng point) {
        if (fragment.routePoints.size() != 0) {
            Polyline polyline = fragment.routePolyline;
        }

        // Reset on every tap, whether or not routePoints holds any points.
        fragment.routeSelected = false;
    }
}
