/*
 * Opens AlbumActivity for the share's author, copying userId, userName, avatar and userType from
 * the adapter's shareData into the intent extras under the same keys.
 */
package com.dormelin.Share.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.MyInformation.useralbum.AlbumActivity;

final class OpenUserAlbumListener implements View.OnClickListener {
    private CommentAdapter adapter;

    OpenUserAlbumListener(CommentAdapter commentAdapter) {
        this.adapter = commentAdapter;
    }

    public final void onClick(View v) {
        Intent i = new Intent(this.adapter.context, AlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", this.adapter.shareData.getString("userId"));
        bundle.putString("userName", this.adapter.shareData.getString("userName"));
        bundle.putString("avatar", this.adapter.shareData.getString("avatar"));
        bundle.putInt("userType", this.adapter.shareData.getInt("userType"));
        i.putExtras(bundle);
        // Reads shareData at tap time, so the album shows whichever share the adapter holds when
        // the view is clicked.
        this.adapter.context.startActivity(i);
    }
}
