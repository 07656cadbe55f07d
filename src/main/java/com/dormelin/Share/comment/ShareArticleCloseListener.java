package com.dormelin.Share.comment;

import android.view.View;

final class ShareArticleCloseListener implements View.OnClickListener {
    private CommentAdapter activity;

    ShareArticleCloseListener(CommentAdapter commentAdapter) {
        this.activity = commentAdapter;
    }

    /**
     * Same call as the open listener: the share article id with action 0.
     */
    public final void onClick(View v) {
        String userId = this.activity.shareData.getString("shareArticleId");
        this.activity.praiseArticle(userId, 0);
    }
}
