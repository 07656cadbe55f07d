/*
 * Opens AlbumActivity for the post's author, copying userId, userName, avatar and userType from
 * the adapter's shareData into a new bundle under the same keys.
 */
package com.dormelin.Share.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.MyInformation.useralbum.AlbumActivity;

final class ShareAuthorAlbumListener implements View.OnClickListener {
    private CommentAdapter owner;

    ShareAuthorAlbumListener(CommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, AlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", owner.shareData.getString("userId"));
        bundle.putString("userName", owner.shareData.getString("userName"));
        bundle.putString("avatar", owner.shareData.getString("avatar"));
        // Bundle.getInt returns 0 when "userType" is missing, so the album then receives 0.
        bundle.putInt("userType", owner.shareData.getInt("userType"));
        intent.putExtras(bundle);
        owner.context.startActivity(intent);
    }
}
