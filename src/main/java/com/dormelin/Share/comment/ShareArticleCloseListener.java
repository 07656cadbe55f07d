/*
 * On each tap, passes the current shareArticleId from the adapter's shareData to praiseArticle
 * with action 0, unlike the Alt listeners' 1.
 */
package com.dormelin.Share.comment;

import android.view.View;

final class ShareArticleCloseListener implements View.OnClickListener {
    private CommentAdapter adapter;

    ShareArticleCloseListener(CommentAdapter commentAdapter) {
        this.adapter = commentAdapter;
    }

    public final void onClick(View v) {
        String userId = this.adapter.shareData.getString("shareArticleId");
        this.adapter.praiseArticle(userId, 0);
    }
}
