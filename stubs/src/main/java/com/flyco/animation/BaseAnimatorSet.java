// Stand-in for FlycoAnimation's BaseAnimatorSet: an animation a dialog plays on its content when
// it shows or dismisses.
package com.flyco.animation;

import android.view.View;

public abstract class BaseAnimatorSet {
    protected long duration = 500;

    /** Plays on the view, then runs end (which may be null). */
    public abstract void playOn(View view, Runnable end);
}
