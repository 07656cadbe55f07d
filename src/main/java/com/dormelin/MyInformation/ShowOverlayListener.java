package com.dormelin.MyInformation;

import android.view.View;
import android.view.animation.Animation;

/** Show animation of the "Me" tab's mission panel: the panel is visible while it drops in. */
final class ShowOverlayListener implements Animation.AnimationListener {
    private NewInformationFragment fragment;

    ShowOverlayListener(NewInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.missionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
