/*
 * Opens CommentListActivity for the like at the captured position, passing its shareArticleId and
 * avatar when they are non-null, type 3 and an islike extra of 1. The islike extra is the only one
 * absent from the comment click path.
 */
package com.dormelin.MyInformation;

import android.content.Intent;
import android.view.View;

import com.dormelin.Share.comment.CommentListActivity;
import com.dormelin.ble.R;

final class NoteLikeClickListener implements View.OnClickListener {
    private NoteLikeAdapter adapter;
    /**
     * The index into activity.likes captured at bind time; the entry is looked up again when the
     * row is clicked.
     */
    private int position;

    NoteLikeClickListener(NoteLikeAdapter noteLikeAdapter, int i) {
        this.adapter = noteLikeAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity, CommentListActivity.class);
        if (this.adapter.activity.likes.get(this.position).shareArticleId != null) {
            intent.putExtra("shareArticleId", this.adapter.activity.likes.get(this.position).shareArticleId);
        }
        if (this.adapter.activity.likes.get(this.position).avatar != null) {
            intent.putExtra("avatar", this.adapter.activity.likes.get(this.position).avatar);
        }
        intent.putExtra("type", 3);
        intent.putExtra("islike", 1);
        this.adapter.activity.startActivity(intent);
        this.adapter.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
