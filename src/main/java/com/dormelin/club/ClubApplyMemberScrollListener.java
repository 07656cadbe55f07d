package com.dormelin.club;

import android.widget.AbsListView;

/**
 * Scroll listener of the applicant list; the list loads in one page, so scrolling starts nothing.
 */
final class ClubApplyMemberScrollListener implements AbsListView.OnScrollListener {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
