package com.dormelin.Find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.MyInformation.useralbum.AlbumActivity;

/**
 * The event owner's avatar on the detail row: opens AlbumActivity for the task's publisher, with
 * userId, userName and avatar as string extras (as AvatarClickListener does for list rows).
 */
final class OwnerAlbumClickListener implements View.OnClickListener {
    private EventDetailAdapter adapter;

    OwnerAlbumClickListener(EventDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.activity, AlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", adapter.activity.task.getUserId());
        bundle.putString("userName", adapter.activity.task.getUserName());
        bundle.putString("avatar", adapter.activity.task.getAvatar());
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }
}
