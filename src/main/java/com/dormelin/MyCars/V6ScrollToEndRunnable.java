/*
 * Scrolls the V6 frame strip to its end; 66 is View.FOCUS_RIGHT.
 */
package com.dormelin.MyCars;

final class V6ScrollToEndRunnable implements Runnable {
    private BrightLightsForV6Activity activity;

    V6ScrollToEndRunnable(final BrightLightsForV6Activity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.frameScrollView.fullScroll(66);
    }
}
