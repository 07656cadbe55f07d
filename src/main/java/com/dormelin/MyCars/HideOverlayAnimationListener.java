/*
 * Hides the V6 editor's overlay view once the attached animation ends; the start and repeat
 * callbacks do nothing.
 */
package com.dormelin.MyCars;

import android.view.animation.Animation;

final class HideOverlayAnimationListener implements Animation.AnimationListener {
    private BrightLightsForV6Activity activity;

    HideOverlayAnimationListener(final BrightLightsForV6Activity activity) {
        this.activity = activity;
    }

    public final void onAnimationEnd(final Animation animation) {
        // 4 is View.INVISIBLE, so the overlay keeps its layout space while hidden.
        this.activity.overlayView.setVisibility(4);
    }

    public final void onAnimationRepeat(final Animation animation) {
    }

    public final void onAnimationStart(final Animation animation) {
    }
}
