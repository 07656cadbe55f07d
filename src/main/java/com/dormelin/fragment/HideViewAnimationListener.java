/*
 * Animation listener that sets activity.startPageLayout to View.GONE when the animation ends, so
 * the start page stops covering the layout; start and repeat events do nothing.
 */
package com.dormelin.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * 隐藏视图动画监听器
 */
final class HideViewAnimationListener implements Animation.AnimationListener {

    /**
     * 所引用的MainActivity对象
     */
    private MainActivity activity;

    /**
     * 构造函数
     *
     * @param activity 所引用的MainActivity对象
     */
    HideViewAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE, unlike INVISIBLE, also frees the space the page took in its parent.
        activity.startPageLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
