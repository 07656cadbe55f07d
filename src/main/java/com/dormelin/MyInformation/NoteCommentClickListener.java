/*
 * Opens CommentListActivity for the comment at the captured position, passing its shareArticleId
 * and avatar when they are non-null and a fixed type of 3, then plays a slide-in-from-right
 * transition.
 */
package com.dormelin.MyInformation;

import android.content.Intent;
import android.view.View;

import com.dormelin.Share.comment.CommentListActivity;
import com.dormelin.ble.R;

final class NoteCommentClickListener implements View.OnClickListener {
    private NoteCommentAdapter adapter;
    /**
     * The index into activity.comments fixed when the row was bound. It is read from the list
     * again at click time, so whatever entry is at that index then is used.
     */
    private int position;

    NoteCommentClickListener(NoteCommentAdapter noteCommentAdapter, int i) {
        this.adapter = noteCommentAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity, CommentListActivity.class);
        if (this.adapter.activity.comments.get(this.position).shareArticleId != null) {
            intent.putExtra("shareArticleId", this.adapter.activity.comments.get(this.position).shareArticleId);
        }
        if (this.adapter.activity.comments.get(this.position).avatar != null) {
            intent.putExtra("avatar", this.adapter.activity.comments.get(this.position).avatar);
        }
        intent.putExtra("type", 3);
        this.adapter.activity.startActivity(intent);
        this.adapter.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
