/*
 * Starts the image share for this post with the adapter's shareData and labels, asking for
 * READ_PHONE_STATE first when it is not yet granted.
 */
package com.dormelin.Share.comment;

import android.view.View;

import java.util.ArrayList;

final class PermissionButtonClickListener implements View.OnClickListener {
    private CommentAdapter owner;
    private ArrayList labels;

    PermissionButtonClickListener(CommentAdapter owner, ArrayList labels) {
        this.owner = owner;
        this.labels = labels;
    }

    @Override
    public void onClick(View v) {
        CommentPermissionHelper.startListWithPermission(owner.commentActivity, owner.shareData, labels);
    }
}
