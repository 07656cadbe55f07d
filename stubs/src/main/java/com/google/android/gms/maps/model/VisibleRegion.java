// Stand-in for Google Maps' VisibleRegion (com.google.android.gms.maps.model): the part of the world the map view covers
// (android-maps-utils reads its bounds to pick the clusters to show).
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
