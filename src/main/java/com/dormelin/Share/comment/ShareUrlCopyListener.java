/*
 * A tap passes the adapter's context and the URL given at construction to CommonUtils.playVideo;
 * the string is fixed per listener.
 */
package com.dormelin.Share.comment;

import android.content.Context;
import android.view.View;

final class ShareUrlCopyListener implements View.OnClickListener {
    private CommentAdapter adapter;
    private String shareText;

    ShareUrlCopyListener(CommentAdapter commentAdapter, String url) {
        this.adapter = commentAdapter;
        this.shareText = url;
    }

    public final void onClick(View v) {
        com.dormelin.util.CommonUtils.playVideo((Context) this.adapter.context, this.shareText);
    }
}
