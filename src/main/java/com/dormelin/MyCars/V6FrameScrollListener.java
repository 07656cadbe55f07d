/*
 * Selects the tapped frame in the V6 editor by passing the tapped position to selectFrame.
 */
package com.dormelin.MyCars;

final class V6FrameScrollListener implements com.linearlistview.LinearListView.OnItemClickListener {
    private BrightLightsForV6Activity activity;

    V6FrameScrollListener(final BrightLightsForV6Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(com.linearlistview.LinearListView parent, android.view.View view, final int n, long id) {
        BrightLightsForV6Activity.selectFrame(this.activity, n);
    }
}
