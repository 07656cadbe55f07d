// Stand-in for the Baidu Map SDK's MarkerOptions (com.baidu.mapapi.map): the settings of a marker to add.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Marker copies only position, icon and period, so zIndex, draggable and animateType have no
 * effect here, unlike the SDK.
 */
public final class MarkerOptions extends OverlayOptions {
    public enum MarkerAnimateType { none, grow }

    LatLng position;
    BitmapDescriptor icon;
    int period = 20;
    int zIndex;
    boolean draggable;
    MarkerAnimateType animateType = MarkerAnimateType.none;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType type) {
        animateType = type;
        return this;
    }

    @Override
    Overlay newOverlay() {
        if (position == null || icon == null) {
            throw new IllegalStateException("when you add a marker, you must set the position and the icon");
        }
        return new Marker(this);
    }
}
