/*
 * On a tap, passes the URL given at construction and the adapter's context to
 * CommonUtils.playVideo; the URL never changes for this listener.
 */
package com.dormelin.Share.comment;

import android.content.Context;
import android.view.View;

final class ShareImageClickListener implements View.OnClickListener {
    private CommentAdapter adapter;
    private String imageUrl;

    ShareImageClickListener(CommentAdapter commentAdapter, String url) {
        this.adapter = commentAdapter;
        this.imageUrl = url;
    }

    public final void onClick(View v) {
        com.dormelin.util.CommonUtils.playVideo((Context) this.adapter.context, this.imageUrl);
    }
}
