// Stand-in for FlycoAnimation's BaseAnimatorSet (obfuscated com.flyco.a.a_2 in the app): an
// animation a dialog plays on its content when it shows or dismisses.
package com.flyco.a;

import android.view.View;

public abstract class a_2 {
    protected long duration = 500;

    /** Plays on the view, then runs end (which may be null). */
    public abstract void playOn(View view, Runnable end);
}
