/*
 * When tapped, passes the title and link fixed at construction, plus the adapter's activity and
 * current shareData, to CommentPermissionHelper.startTextWithPermission.
 */
package com.dormelin.Share.comment;

import android.view.View;

final class ShareTitleLinkClickListener implements View.OnClickListener {
    private CommentAdapter adapter;
    private String link;
    private String title;

    ShareTitleLinkClickListener(CommentAdapter commentAdapter, String shareTitle, String shareUrl) {
        this.adapter = commentAdapter;
        this.title = shareTitle;
        this.link = shareUrl;
    }

    public final void onClick(View v) {
        // Makes the same call as OwnVideoHeaderShareClickListener with the same arguments.
        CommentPermissionHelper.startTextWithPermission(this.adapter.commentActivity, this.adapter.shareData, this.title, this.link);
    }
}
