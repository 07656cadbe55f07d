/*
 * Opens AlbumActivity for the share's author from the picture header, passing userId, userName,
 * avatar and userType from the adapter's shareData as extras under the same keys.
 */
package com.dormelin.Share.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.MyInformation.useralbum.AlbumActivity;

final class OwnPictureHeaderAuthorAlbumListener implements View.OnClickListener {
    private CommentAdapter adapter;

    OwnPictureHeaderAuthorAlbumListener(CommentAdapter commentAdapter) {
        this.adapter = commentAdapter;
    }

    public final void onClick(View v) {
        Intent i = new Intent(this.adapter.context, AlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", this.adapter.shareData.getString("userId"));
        bundle.putString("userName", this.adapter.shareData.getString("userName"));
        bundle.putString("avatar", this.adapter.shareData.getString("avatar"));
        // userType travels as an int while the other three are strings, so a reader of the extras
        // needs getInt for it.
        bundle.putInt("userType", this.adapter.shareData.getInt("userType"));
        i.putExtras(bundle);
        this.adapter.context.startActivity(i);
    }
}
