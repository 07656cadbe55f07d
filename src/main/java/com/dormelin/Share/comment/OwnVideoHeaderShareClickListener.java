/*
 * When tapped, passes the title and link given at construction, with the adapter's activity and
 * shareData, to CommentPermissionHelper.startTextWithPermission.
 */
package com.dormelin.Share.comment;

import android.view.View;

final class OwnVideoHeaderShareClickListener implements View.OnClickListener {
    private CommentAdapter adapter;
    private String link;
    private String title;

    OwnVideoHeaderShareClickListener(CommentAdapter commentAdapter, String shareTitle, String shareUrl) {
        this.adapter = commentAdapter;
        this.title = shareTitle;
        this.link = shareUrl;
    }

    public final void onClick(View v) {
        // The strings are fixed per listener, while shareData is read at tap time.
        CommentPermissionHelper.startTextWithPermission(this.adapter.commentActivity, this.adapter.shareData, this.title, this.link);
    }
}
