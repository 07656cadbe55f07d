/*
 * Opens the album screen for one user when a view is tapped, passing the user id, name and avatar
 * it was built with as string extras under the keys userId, userName and avatar.
 */
package com.dormelin.Play;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.MyInformation.useralbum.AlbumActivity;

final class AlbumClickListener implements View.OnClickListener {
    private NearbyActivity activity;

    private String avatar;
    private String userId;
    private String userName;

    AlbumClickListener(NearbyActivity activity, String userId, String userName, String avatar) {
        this.activity = activity;
        this.userId = userId;
        this.userName = userName;
        this.avatar = avatar;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, AlbumActivity.class);
        Bundle extras = new Bundle();
        extras.putString("userId", this.userId);
        extras.putString("userName", this.userName);
        extras.putString("avatar", this.avatar);
        intent.putExtras(extras);
        // The held activity starts the new screen, so this listener keeps that activity referenced
        // for as long as a view keeps the listener.
        this.activity.startActivity(intent);
    }
}
