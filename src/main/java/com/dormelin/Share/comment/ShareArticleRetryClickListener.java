/*
 * On each click, reads "shareArticleId" from the adapter's shareData and calls praiseArticle with
 * it and 0 as the second argument.
 */
package com.dormelin.Share.comment;

import android.view.View;

final class ShareArticleRetryClickListener implements View.OnClickListener {
    private CommentAdapter owner;

    ShareArticleRetryClickListener(CommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String shareArticleId = owner.shareData.getString("shareArticleId");
        owner.praiseArticle(shareArticleId, 0);
    }
}
