package com.dormelin.MyCars.ActionRecorder;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

/**
 * Slides a panel (a list row's buttons, a settings panel) in from an offset of (x, y) pixels, and
 * back out to it; once out, HideChildrenListener hides the panel and its children.
 */
public final class ActionSlideAnimator {
    private static final long DURATION = 300;

    private ActionSlideAnimator() {
    }

    public static void slideIn(ViewGroup panel, int x, int y) {
        panel.setVisibility(View.VISIBLE);
        for (int i = 0; i < panel.getChildCount(); i++) {
            panel.getChildAt(i).setVisibility(View.VISIBLE);
            panel.getChildAt(i).setClickable(true);
            panel.getChildAt(i).setFocusable(true);
        }
        TranslateAnimation animation = new TranslateAnimation(x, 0, y, 0);
        animation.setDuration(DURATION);
        panel.startAnimation(animation);
    }

    public static void slideOut(ViewGroup panel, int x, int y) {
        TranslateAnimation animation = new TranslateAnimation(0, x, 0, y);
        animation.setDuration(DURATION);
        animation.setAnimationListener(new HideChildrenListener(panel));
        panel.startAnimation(animation);
    }
}
