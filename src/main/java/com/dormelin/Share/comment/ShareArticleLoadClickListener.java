/*
 * On each click, reads "shareArticleId" from the adapter's shareData and passes it to
 * praiseArticle with 1 as the second argument.
 */
package com.dormelin.Share.comment;

import android.view.View;

final class ShareArticleLoadClickListener implements View.OnClickListener {
    private CommentAdapter owner;

    ShareArticleLoadClickListener(CommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String shareArticleId = owner.shareData.getString("shareArticleId");
        owner.praiseArticle(shareArticleId, 1);
    }
}
