/*
 * On each tap, reads shareArticleId from the adapter's shareData and passes it to praiseArticle
 * with action 1, the same as its Alt siblings.
 */
package com.dormelin.Share.comment;

import android.view.View;

final class ShareArticleAltCloseListener implements View.OnClickListener {
    private CommentAdapter adapter;

    ShareArticleAltCloseListener(CommentAdapter commentAdapter) {
        this.adapter = commentAdapter;
    }

    public final void onClick(View v) {
        String userId = this.adapter.shareData.getString("shareArticleId");
        this.adapter.praiseArticle(userId, 1);
    }
}
