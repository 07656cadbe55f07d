package com.dormelin.MyInformation;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener for hiding the mission panel.
 */
final class MyMissionHideAnimationListener implements Animation.AnimationListener {
    private MyMissionActivity activity;

    /**
     * Constructor for the listener.
     * @param ac context of the listener.
     */
    MyMissionHideAnimationListener(MyMissionActivity ac) {
        activity = ac;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Removed only at the end so the hide animation plays over a visible background. GONE also
        // frees its layout space.
        activity.missionBg.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
