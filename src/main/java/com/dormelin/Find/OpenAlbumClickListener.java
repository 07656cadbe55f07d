/*
 * Opens AlbumActivity for one user from the nearby map and passes userId, userName and avatar as
 * extras under those keys, the same keys TaskAvatarClickListener uses. The values are fixed at
 * construction, so each user needs a listener of its own.
 */
package com.dormelin.Find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.MyInformation.useralbum.AlbumActivity;

final class OpenAlbumClickListener implements View.OnClickListener {
    private NearbyMapFragment fragment;
    private String avatar;
    private String userName;
    private String userId;

    OpenAlbumClickListener(NearbyMapFragment fragment, String userId, String userName, String avatar) {
        this.fragment = fragment;
        this.userId = userId;
        this.userName = userName;
        this.avatar = avatar;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), AlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("userName", userName);
        bundle.putString("avatar", avatar);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
