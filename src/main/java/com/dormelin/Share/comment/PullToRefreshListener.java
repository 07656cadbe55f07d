package com.dormelin.Share.comment;

import android.widget.ListView;

/**
 * onPullDownToRefresh() starts a reload and onPullUpToRefresh() starts a load-more, each after a one-second pause in its task.
 */
final class PullToRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

    private CommentListActivity activity;
    PullToRefreshListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh() {
        new RefreshCommentTask(activity).execute();
    }

    @Override
    public void onPullUpToRefresh() {
        new LoadMoreTask(activity).execute();
    }
}
