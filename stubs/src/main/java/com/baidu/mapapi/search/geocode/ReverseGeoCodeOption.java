// Stand-in for the Baidu Map SDK's ReverseGeoCodeOption (com.baidu.mapapi.search.geocode): the point to describe.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public final class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
