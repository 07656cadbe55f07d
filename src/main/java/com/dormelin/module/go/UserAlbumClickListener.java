/*
 * Opens AlbumActivity for the dialogue partner when the userHead avatar is tapped. It passes
 * fromUserId, fromUserName and fromAvatar as the userId, userName and avatar extras, read from the
 * activity at tap time.
 */
package com.dormelin.module.go;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dormelin.MyInformation.useralbum.AlbumActivity;

final class UserAlbumClickListener implements View.OnClickListener
{
    private NoteDialogueAdapter adapter;
    
    UserAlbumClickListener(final NoteDialogueAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent((Context)this.adapter.activity, AlbumActivity.class);
        intent.putExtra("userId", this.adapter.activity.fromUserId);
        intent.putExtra("userName", this.adapter.activity.fromUserName);
        intent.putExtra("avatar", this.adapter.activity.fromAvatar);
        this.adapter.activity.startActivity(intent);
    }
}
