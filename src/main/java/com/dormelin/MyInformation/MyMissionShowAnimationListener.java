package com.dormelin.MyInformation;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener for showing the mission panel.
 */
final class MyMissionShowAnimationListener implements Animation.AnimationListener {
    private MyMissionActivity activity;

    /**
     * Constructor for the listener.
     * @param ac context of the listener.
     */
    MyMissionShowAnimationListener(MyMissionActivity ac) {
        activity = ac;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Shown at the start rather than the end, so the background is on screen while the show
        // animation runs.
        activity.missionBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
