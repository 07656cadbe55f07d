// Stand-in for FlycoAnimation's BounceTopEnter: drops the view in from above with a bounce.
package com.flyco.animation.BounceEnter;

import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.flyco.animation.BaseAnimatorSet;

public class BounceTopEnter extends BaseAnimatorSet {
    @Override
    public void playOn(View view, Runnable end) {
        float from = -view.getResources().getDisplayMetrics().heightPixels / 2f;
        view.setTranslationY(from);
        view.setAlpha(0f);
        view.animate().translationY(0).alpha(1f).setDuration(duration)
                .setInterpolator(new OvershootInterpolator()).withEndAction(end).start();
    }
}
