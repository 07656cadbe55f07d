/*
 * Hides the list fragment's empty-events placeholder on every pull event, whatever the pull state.
 * showTasks sets the placeholder again once new data arrives.
 */
package com.dormelin.Find;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;

final class EventsPullStartListener implements OnPullEventListener<ListView> {
    private EventsListFragment fragment;

    EventsPullStartListener(EventsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullEvent(State event) {
        fragment.noEventsLayout.setVisibility(View.GONE);
    }
}
