package com.dormelin.module.go;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * The icon that grows over a material too far away to collect is taken off the map once it has
 * grown; the removal is posted so that it happens after the animation callback returns.
 */
final class ScaleAnimationListener implements Animation.AnimationListener {
    private GameMapFragment fragment;
    private ImageView imageView;

    ScaleAnimationListener(GameMapFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        imageView.post(new Runnable() {
            @Override
            public void run() {
                fragment.rootLayout.removeView(imageView);
            }
        });
    }
}
