package com.dormelin.MyCars;

final class V6FrameScrollListener implements com.linearlistview.c {
    private BrightLightsForV6Activity activity;

    V6FrameScrollListener(final BrightLightsForV6Activity activity) {
        this.activity = activity;
    }

    /**
     * Forwards the index it receives to selectFrame.
     */
    @Override
    public final void a(final int n) {
        BrightLightsForV6Activity.selectFrame(this.activity, n);
    }
}
