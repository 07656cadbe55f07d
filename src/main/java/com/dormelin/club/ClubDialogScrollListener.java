package com.dormelin.club;

import android.widget.AbsListView;

/**
 * Keeps the chat's shouldScrollToEnd: true while the last row is on screen, so new messages
 * scroll into view only when the user has not scrolled back.
 */
final class ClubDialogScrollListener implements AbsListView.OnScrollListener {
    private ClubDialogActivity activity;

    ClubDialogScrollListener(ClubDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.shouldScrollToEnd = firstVisibleItem + visibleItemCount >= totalItemCount;
    }
}
