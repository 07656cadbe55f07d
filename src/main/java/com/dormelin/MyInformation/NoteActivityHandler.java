package com.dormelin.MyInformation;

import android.os.Handler;
import android.os.Message;

/**
 * NoteActivity's handler. CommentLikeListCallback sends 1 once the comment list is filled and 2 once the
 * like list is: the tab's icon shows while it has notes, its empty placeholder while it has none.
 */
final class NoteActivityHandler extends Handler {
    private NoteActivity activity;

    NoteActivityHandler(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.commentIcon.setVisibility(activity.commentLoaded ? 0 : 8);
            if (activity.selectedTab == 2) {
                activity.noCommentLayout.setVisibility(activity.comments.size() == 0 ? 0 : 8);
            }
        } else if (msg.what == 2) {
            activity.likeIcon.setVisibility(activity.likeLoaded ? 0 : 8);
            if (activity.selectedTab == 3) {
                activity.noLikeLayout.setVisibility(activity.likes.size() == 0 ? 0 : 8);
            }
        }
    }
}
