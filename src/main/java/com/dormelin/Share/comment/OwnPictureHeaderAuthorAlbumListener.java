package com.dormelin.Share.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.MyInformation.useralbum.AlbumActivity;

final class OwnPictureHeaderAuthorAlbumListener implements View.OnClickListener {
    private CommentAdapter activity;

    OwnPictureHeaderAuthorAlbumListener(CommentAdapter commentAdapter) {
        this.activity = commentAdapter;
    }

    /**
     * Copies the share's userId, userName, avatar and userType into the album extras. userType is
     * stored with putInt, so it must be read with getInt.
     */
    public final void onClick(View v) {
        Intent i = new Intent(this.activity.context, AlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", this.activity.shareData.getString("userId"));
        bundle.putString("userName", this.activity.shareData.getString("userName"));
        bundle.putString("avatar", this.activity.shareData.getString("avatar"));
        bundle.putInt("userType", this.activity.shareData.getInt("userType"));
        i.putExtras(bundle);
        this.activity.context.startActivity(i);
    }
}
