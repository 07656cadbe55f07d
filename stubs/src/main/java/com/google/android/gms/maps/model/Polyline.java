// Stand-in for Google Maps' Polyline (com.google.android.gms.maps.model): a line the map keeps, with the points it was given.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    final List<LatLng> points;

    /** Made by the map. */
    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.points);
    }
}
