/*
 * Calls praiseArticle with action 0 and the shareArticleId read from the adapter's shareData when
 * tapped, not when the listener is built.
 */
package com.dormelin.Share.comment;

import android.view.View;

final class ShareArticleOpenListener implements View.OnClickListener {
    private CommentAdapter adapter;

    ShareArticleOpenListener(CommentAdapter commentAdapter) {
        this.adapter = commentAdapter;
    }

    public final void onClick(View v) {
        String userId = this.adapter.shareData.getString("shareArticleId");
        this.adapter.praiseArticle(userId, 0);
    }
}
