/*
 * Applies each animation frame of the speed dial: the frame's offset is added to the fragment's
 * stored angle, and on the last frame it is folded in so the next run starts from there.
 */
package com.dormelin.module.SOLOWHEEL.fragment;

import android.animation.ValueAnimator;

final class SpeedImageAnimListener implements ValueAnimator.AnimatorUpdateListener {
    private SpeedImageFragment fragment;
    private float initialDelta;

    SpeedImageAnimListener(SpeedImageFragment speedImageFragment, float delta) {
        fragment = speedImageFragment;
        initialDelta = delta;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        fragment.animatedDelta = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        float v = fragment.progressAngle + fragment.animatedDelta;
        if (v < -225) {

            new StringBuilder("v").append(v).append("mProgress").append(fragment.progressAngle).append("mCount").append(fragment.animatedDelta);
        }

        // A run that ends normally reports exactly initialDelta on its last frame; a cancelled run
        // may never do so, which leaves progressAngle at its old base.
        if (fragment.animatedDelta == initialDelta) {
            //回调结束时保存上一次转到的度数
            fragment.progressAngle += fragment.animatedDelta;
        }
        fragment.mWvSpeedProgress.setProgress(v);
        fragment.mIvSpeedSign.setRotation(v + 90);
    }
}
