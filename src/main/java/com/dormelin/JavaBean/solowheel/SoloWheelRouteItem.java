package com.dormelin.JavaBean.solowheel;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A point on the Google map's cluster layer (a route start or a nearby rider), with the title its
 * marker shows.
 */
public class SoloWheelRouteItem implements ClusterItem {
    private final LatLng position;
    private final String title;

    public SoloWheelRouteItem(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return null;
    }
}
