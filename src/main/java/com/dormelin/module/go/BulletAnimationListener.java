package com.dormelin.module.go;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * When a fired bomb reaches the engine, its image leaves the screen. The removal is posted so that
 * it happens after the animation callback returns.
 */
final class BulletAnimationListener implements Animation.AnimationListener {
    private AttackEngineActivity activity;
    private ImageView bullet;

    BulletAnimationListener(AttackEngineActivity activity, ImageView bullet) {
        this.activity = activity;
        this.bullet = bullet;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        bullet.post(new Runnable() {
            @Override
            public void run() {
                activity.mRlActivityAttackEngine.removeView(bullet);
            }
        });
    }
}
