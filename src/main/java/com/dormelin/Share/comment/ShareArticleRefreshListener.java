package com.dormelin.Share.comment;

import android.view.View;

final class ShareArticleRefreshListener implements View.OnClickListener {
    private CommentAdapter activity;

    ShareArticleRefreshListener(CommentAdapter commentAdapter) {
        this.activity = commentAdapter;
    }

    /**
     * This makes the same call as the toggle listener: the share article id with action 0 on each
     * click.
     */
    public final void onClick(View v) {
        String userId = this.activity.shareData.getString("shareArticleId");
        this.activity.praiseArticle(userId, 0);
    }
}
