/*
 * Hides the empty-list message on every pull state change so that it does not sit over the refresh
 * header. A successful reply with no tasks shows it again.
 */
package com.dormelin.Find;

import android.view.View;
import android.widget.ListView;

final class PullUpLoadListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener<ListView> {
    private MyEventsListFragment fragment;

    PullUpLoadListener(MyEventsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullEvent(final com.handmark.pulltorefresh.library.PullToRefreshBase.State pullRefreshView) {
        fragment.emptyLayout.setVisibility(View.GONE);
    }
}
