// Stand-in for the Baidu Map SDK's UiSettings (com.baidu.mapapi.map): keeps which gestures the app turns on; the stand-in map only taps and long-presses.
package com.baidu.mapapi.map;

public final class UiSettings {
    boolean overlookingGestures = true;
    boolean rotateGestures = true;
    boolean compass = true;

    UiSettings() {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }
}
