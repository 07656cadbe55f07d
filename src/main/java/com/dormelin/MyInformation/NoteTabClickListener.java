/*
 * A shared click handler for NoteActivity's comment tab, like tab and one-key-read view, told
 * apart by comparing the clicked view to the activity's fields. The two tabs set selectedTab to 2
 * or 3, swap which list is visible, recolor the labels and show the empty-state layout when their
 * list is empty. The read view calls readAllNotes with the selected tab.
 */
package com.dormelin.MyInformation;

import android.view.View;

import com.dormelin.util.NetworkChecker;

final class NoteTabClickListener implements View.OnClickListener {
    private NoteActivity activity;

    NoteTabClickListener(NoteActivity noteActivity) {
        this.activity = noteActivity;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.activity.commentButton) {
            this.activity.selectedTab = 2;
            this.activity.oneKeyReadView.setVisibility(0);
            this.activity.commentListView.setVisibility(0);
            this.activity.likeListView.setVisibility(8);
            this.activity.commentLayout.setVisibility(4);
            this.activity.likeLayout.setVisibility(4);
            // The first color marks the selected tab's label, the second the other label.
            this.activity.commentTextView.setTextColor(-370402);
            this.activity.likeTextView.setTextColor(-13421773);
            // An empty list shows its empty layout here, while the other tab's empty layout is
            // hidden unconditionally.
            if (this.activity.comments.size() == 0) {
                this.activity.noCommentLayout.setVisibility(0);
            }
            this.activity.noLikeLayout.setVisibility(8);
        } else if (view == this.activity.likeButton) {
            this.activity.selectedTab = 3;
            this.activity.oneKeyReadView.setVisibility(0);
            this.activity.commentListView.setVisibility(8);
            this.activity.likeListView.setVisibility(0);
            this.activity.commentLayout.setVisibility(4);
            this.activity.likeLayout.setVisibility(4);
            this.activity.commentTextView.setTextColor(-13421773);
            this.activity.likeTextView.setTextColor(-370402);
            if (this.activity.likes.size() == 0) {
                this.activity.noLikeLayout.setVisibility(0);
            }
            this.activity.noCommentLayout.setVisibility(8);
        } else if (view == this.activity.oneKeyReadView && !NetworkChecker.isBlocked() && this.activity.selectedTab != 1) {
            this.activity.readAllNotes(this.activity.selectedTab);
        }
    }

    NoteTabClickListener(NoteActivity noteActivity, byte b) {
        this(noteActivity);
    }
}
