package com.dormelin.Find;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.k;
import com.handmark.pulltorefresh.library.q;

/**
 * Hides the empty-list placeholder whenever this fires. showTasks shows it again if the reloaded
 * list is empty.
 */
final class EventsPullStartListener implements k<ListView> {
    private EventsListFragment fragment;

    EventsPullStartListener(EventsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(q event) {
        fragment.noEventsLayout.setVisibility(View.GONE);
    }
}
