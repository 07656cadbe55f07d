/*
 * Opens AlbumActivity when the own-side avatar is tapped. The userId extra is an empty string, and
 * no name, avatar or type extras are sent.
 */
package com.dormelin.MyInformation;

import android.content.Intent;
import android.view.View;

import com.dormelin.MyInformation.useralbum.AlbumActivity;

final class OpenAlbumListener implements View.OnClickListener {
    private NoteDialogueAdapter adapter;

    OpenAlbumListener(NoteDialogueAdapter noteDialogActivity) {
        adapter = noteDialogActivity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(adapter.activity, AlbumActivity.class);
        intent.putExtra("userId", "");
        adapter.activity.startActivity(intent);
    }
}
