/*
 * Opens AlbumActivity for a user in the like list when that row is tapped. It passes the user's
 * id, name and avatar with userType 0.
 */
package com.dormelin.Share.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.JavaBean.Share.LikeData;
import com.dormelin.MyInformation.useralbum.AlbumActivity;

final class LikeClickListener implements View.OnClickListener {
    private CommentAdapter adapter;
    private int position;

    LikeClickListener(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(adapter.context, AlbumActivity.class);
        Bundle userInfoBundle = new Bundle();
        // The index is fixed when the listener is made, but adapter.likes is read at click time,
        // so the index must still be in range then.
        userInfoBundle.putString("userId", adapter.likes.get(this.position).getUserId());
        userInfoBundle.putString("userName", adapter.likes.get(this.position).getUserName());
        userInfoBundle.putString("avatar", adapter.likes.get(this.position).getAvatar());
        userInfoBundle.putInt("userType", 0);
        i.putExtras(userInfoBundle);
        adapter.context.startActivity(i);
    }
}
