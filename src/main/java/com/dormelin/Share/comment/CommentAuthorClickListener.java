/*
 * Opens AlbumActivity for the author of one comment row, passing that comment's userId, userName,
 * avatar and userType as extras under the same keys.
 */
package com.dormelin.Share.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.JavaBean.Share.CommentData;
import com.dormelin.MyInformation.useralbum.AlbumActivity;

final class CommentAuthorClickListener implements View.OnClickListener {
    private CommentAdapter owner;
    /**
     * Index into owner.comments fixed when the listener is created; each click reads that entry
     * again, so it reflects the list as it stands at click time.
     */
    private int position;

    CommentAuthorClickListener(CommentAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, AlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", owner.comments.get(position).getUserId());
        bundle.putString("userName", owner.comments.get(position).getUserName());
        bundle.putString("avatar", owner.comments.get(position).getAvatar());
        bundle.putInt("userType", owner.comments.get(position).getUserType());
        intent.putExtras(bundle);
        owner.context.startActivity(intent);
    }
}
