/*
 * Scrolls the V8 frame strip to its end; 66 is View.FOCUS_RIGHT.
 */
package com.dormelin.MyCars;

final class V8ScrollToEndRunnable implements Runnable {
    private BrightLightsForV8Activity activity;

    V8ScrollToEndRunnable(final BrightLightsForV8Activity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.frameScrollView.fullScroll(66);
    }
}
