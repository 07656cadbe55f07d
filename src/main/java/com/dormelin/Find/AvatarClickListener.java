/*
 * Opens AlbumActivity for the poster of one task row when that row's avatar is tapped. It passes
 * the poster's userId, userName and avatar string as Bundle extras, read from the TaskData held
 * since construction, and starts the activity from the adapter's fragment's activity.
 */
package com.dormelin.Find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.JavaBean.Task.TaskData;
import com.dormelin.MyInformation.useralbum.AlbumActivity;

final class AvatarClickListener implements View.OnClickListener {
    private TaskListAdapter adapter;
    private TaskData task;

    AvatarClickListener(TaskListAdapter adapter,TaskData task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(),
                AlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", task.getUserId());
        bundle.putString("userName", task.getUserName());
        bundle.putString("avatar", task.getAvatar());
        intent.putExtras(bundle);
        adapter.fragment.getActivity().startActivity(intent);
    }
}
