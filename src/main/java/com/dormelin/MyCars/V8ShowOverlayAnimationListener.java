/*
 * Makes the V8 editor's overlay view visible as soon as the attached animation starts, so it is on
 * screen while animating in; the end and repeat callbacks do nothing.
 */
package com.dormelin.MyCars;

import android.view.animation.Animation;

final class V8ShowOverlayAnimationListener implements Animation.AnimationListener {
    private BrightLightsForV8Activity activity;

    V8ShowOverlayAnimationListener(final BrightLightsForV8Activity activity) {
        this.activity = activity;
    }

    public final void onAnimationEnd(final Animation animation) {
    }

    public final void onAnimationRepeat(final Animation animation) {
    }

    public final void onAnimationStart(final Animation animation) {
        this.activity.overlayView.setVisibility(0);
    }
}
