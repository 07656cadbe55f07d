/*
 * Each tap reads shareArticleId from the adapter's shareData and hands it with action 0 to
 * praiseArticle, which decides what the action means.
 */
package com.dormelin.Share.comment;

import android.view.View;

final class ShareArticleRefreshListener implements View.OnClickListener {
    private CommentAdapter adapter;

    ShareArticleRefreshListener(CommentAdapter commentAdapter) {
        this.adapter = commentAdapter;
    }

    public final void onClick(View v) {
        String userId = this.adapter.shareData.getString("shareArticleId");
        this.adapter.praiseArticle(userId, 0);
    }
}
