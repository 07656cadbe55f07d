// Stand-in for Google Maps' UiSettings (com.google.android.gms.maps): keeps which controls and gestures the app turns on;
// the stand-in map shows no controls and only takes taps.
package com.google.android.gms.maps;

public final class UiSettings {
    boolean allGestures = true, compass = true, mapToolbar = true, rotateGestures = true, zoomControls, zoomGestures = true, myLocationButton = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGestures = rotateGestures = zoomGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }
}
