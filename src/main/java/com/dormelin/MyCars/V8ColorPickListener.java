/*
 * Handles color-picker callbacks in the V8 editor, branching on the overlay's visibility. While
 * the overlay is not visible, each callback takes colorValues[1] as selectedColor and then calls
 * updateFrameColor and sendLightData, in that order. While it is visible, the picker is only reset
 * to the stored selectedColor at the given two values, and even that is skipped when selectedColor
 * is 0.
 */
package com.dormelin.MyCars;

import com.dormelin.Widget.SizeCallback;

final class V8ColorPickListener implements SizeCallback {
    private BrightLightsForV8Activity activity;

    V8ColorPickListener(final BrightLightsForV8Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSizeChanged(final int n, final int n2) {
        if (this.activity.overlayView.getVisibility() != 0) {
            this.activity.selectedColor = this.activity.colorValues[1];
            BrightLightsForV8Activity.updateFrameColor(this.activity);
            BrightLightsForV8Activity.sendLightData(this.activity);
        }
        else if (this.activity.selectedColor != 0)
            this.activity.colorPicker.setColor(n, n2, this.activity.selectedColor);
    }
}
