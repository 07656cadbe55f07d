/*
 * Opens AlbumActivity when the myHead avatar of a row is tapped, passing an empty string as the
 * userId extra, whereas the userHead listener passes the partner's id, name and avatar.
 */
package com.dormelin.module.go;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dormelin.MyInformation.useralbum.AlbumActivity;

final class MyAlbumClickListener implements View.OnClickListener
{
    private NoteDialogueAdapter adapter;
    
    MyAlbumClickListener(final NoteDialogueAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent((Context)this.adapter.activity, AlbumActivity.class);
        intent.putExtra("userId", "");
        this.adapter.activity.startActivity(intent);
    }
}
