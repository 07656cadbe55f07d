package com.dormelin.module.SOLOWHEEL;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

final class MarkerClickClearListener
        implements GoogleMap.OnMarkerClickListener {
    private GoogleMapFragment fragment;

    MarkerClickClearListener(GoogleMapFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Clears the map and the cluster items when a titled marker is clicked.
     *
     * @param marker The marker that was clicked.
     * @return always true, so the event is consumed.
     */
    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Only titled markers clear the map. map.clear() removes every marker, and clearItems
        // keeps clusterManager's item set matching the emptied map.
        if (marker.getTitle() != null) {
            this.fragment.map.clear();
            this.fragment.clusterManager.clearItems();
        }

        // Returning true consumes the click, so the default info window and camera move never
        // occur, for untitled markers as well.
        return true;
    }
}
