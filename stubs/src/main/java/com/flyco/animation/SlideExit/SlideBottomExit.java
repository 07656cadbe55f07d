// Stand-in for FlycoAnimation's SlideBottomExit: slides the view out downwards.
package com.flyco.animation.SlideExit;

import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideBottomExit extends BaseAnimatorSet {
    @Override
    public void playOn(View view, Runnable end) {
        float to = view.getResources().getDisplayMetrics().heightPixels / 2f;
        view.animate().translationY(to).alpha(0f).setDuration(duration).withEndAction(end).start();
    }
}
