package com.dormelin.MyInformation;

import android.view.View;
import android.view.animation.Animation;

import com.dormelin.ble.R;

/**
 * Hide animation of the "Me" tab's mission panel: at its end the overlay goes and the main
 * screen's colours are restored (the pairs showMissionOverlay changes).
 */
final class HideOverlayListener implements Animation.AnimationListener {
    private NewInformationFragment fragment;

    HideOverlayListener(NewInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.missionOverlay.setVisibility(View.GONE);
        fragment.mainActivity.mailGroup.setBackgroundResource(R.color.transparent);
        fragment.mainActivity.mainLayout.setBackgroundResource(R.color.appgray);
        fragment.mainActivity.dividerView.setBackgroundResource(R.color.line_color);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
