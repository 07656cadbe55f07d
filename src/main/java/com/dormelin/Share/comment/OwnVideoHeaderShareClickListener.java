package com.dormelin.Share.comment;

import android.view.View;

final class OwnVideoHeaderShareClickListener implements View.OnClickListener {
    private CommentAdapter activity;
    private String link;
    private String title;

    OwnVideoHeaderShareClickListener(CommentAdapter commentAdapter, String shareTitle, String shareUrl) {
        this.activity = commentAdapter;
        this.title = shareTitle;
        this.link = shareUrl;
    }

    /**
     * Title and link are fixed at construction; CommentPermissionHelper gets them with the
     * activity and the share data.
     */
    public final void onClick(View v) {
        CommentPermissionHelper.startTextWithPermission(this.activity.commentActivity, this.activity.shareData, this.title, this.link);
    }
}
