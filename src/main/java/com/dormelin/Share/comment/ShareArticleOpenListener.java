package com.dormelin.Share.comment;

import android.view.View;

final class ShareArticleOpenListener implements View.OnClickListener {
    private CommentAdapter activity;

    ShareArticleOpenListener(CommentAdapter commentAdapter) {
        this.activity = commentAdapter;
    }

    /**
     * Sends the share article id with action 0, like the toggle listener.
     */
    public final void onClick(View v) {
        String userId = this.activity.shareData.getString("shareArticleId");
        this.activity.praiseArticle(userId, 0);
    }
}
