/*
 * Opens AlbumActivity when the peer avatar is tapped. It passes the activity's peerUserId,
 * peerUserName, peerAvatar and peerUserType under the keys userId, userName, avatar and userType.
 * The values are read at click time, so they reflect the activity's fields at that moment.
 */
package com.dormelin.MyInformation;

import android.content.Intent;
import android.view.View;

import com.dormelin.MyInformation.useralbum.AlbumActivity;

final class OpenUserAlbumListener implements View.OnClickListener {
    private NoteDialogueAdapter adapter;

    OpenUserAlbumListener(NoteDialogueAdapter noteDialogActivity) {
        adapter = noteDialogActivity;
    }

    public final void onClick(View arg0) {
        Intent intent = new Intent(adapter.activity, AlbumActivity.class);
        intent.putExtra("userId", adapter.activity.peerUserId);
        intent.putExtra("userName", adapter.activity.peerUserName);
        intent.putExtra("avatar", adapter.activity.peerAvatar);
        intent.putExtra("userType", adapter.activity.peerUserType);
        adapter.activity.startActivity(intent);
    }
}
