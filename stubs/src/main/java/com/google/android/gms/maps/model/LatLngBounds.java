// Stand-in for Google Maps' LatLngBounds (com.google.android.gms.maps.model): a plain value, the box between two corners
// (android-maps-utils asks it whether a point lies inside).
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng p) {
        boolean lat = southwest.latitude <= p.latitude && p.latitude <= northeast.latitude;
        boolean lng = southwest.longitude <= northeast.longitude
                ? southwest.longitude <= p.longitude && p.longitude <= northeast.longitude
                : southwest.longitude <= p.longitude || p.longitude <= northeast.longitude;
        return lat && lng;
    }
}
