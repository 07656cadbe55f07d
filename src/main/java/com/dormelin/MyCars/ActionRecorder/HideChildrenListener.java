/*
 * Animation listener that, when the animation ends, hides a ViewGroup and each of its direct
 * children and makes those children neither clickable nor focusable. Start and repeat do nothing.
 */
package com.dormelin.MyCars.ActionRecorder;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

final class HideChildrenListener implements Animation.AnimationListener {

    private ViewGroup group;

    HideChildrenListener(ViewGroup group) {
        this.group = group;
    }

    @Override
    public final void onAnimationEnd(Animation arg0) {
        group.setVisibility(View.GONE);
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setVisibility(View.GONE);
            group.getChildAt(i).setClickable(false);
            group.getChildAt(i).setFocusable(false);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public final void onAnimationStart(Animation arg0) {

    }

}
