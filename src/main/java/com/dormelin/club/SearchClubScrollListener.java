/*
 * Starts paging of search results when the list comes to rest with its last row visible.
 * activity.loading blocks a second load while one is in flight.
 */
package com.dormelin.club;

import android.widget.AbsListView;

/**
 * AbsListView.OnScrollListener implementation
 */
final class SearchClubScrollListener implements AbsListView.OnScrollListener {

    private SearchClubActivity activity;

    /**
     * Constructor
     * 
     * @param activity SearchClubActivity
     */
    SearchClubScrollListener(SearchClubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // scrollState，当前滚动状态;
        synchronized (this) {
            // 停在最后一条
            if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && !activity.loading) {
                activity.loading = true;
                // A full page (clubs.size() at least pageSize) suggests more results. A shorter
                // list starts no task, but loading is still left true.
                if (activity.clubs.size() >= activity.pageSize) {
                    new SearchClubLoadMoreTask(activity).execute();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
