/*
 * Opens AlbumActivity for the owner of one task row when its avatar is tapped. It sends the task's
 * userId, userName and avatar under the same keys OpenAlbumClickListener uses. The TaskData is
 * captured when the row is bound, so the click follows that row's task.
 */
package com.dormelin.Find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.JavaBean.Task.TaskData;
import com.dormelin.MyInformation.useralbum.AlbumActivity;

final class TaskAvatarClickListener implements View.OnClickListener {
    private TaskData taskData;
    private MyTaskListAdapter adapter;

    TaskAvatarClickListener(MyTaskListAdapter adapter, TaskData taskData) {
        this.adapter = adapter;
        this.taskData = taskData;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), AlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", taskData.getUserId());
        bundle.putString("userName", taskData.getUserName());
        bundle.putString("avatar", taskData.getAvatar());
        intent.putExtras(bundle);
        adapter.fragment.getActivity().startActivity(intent);
    }
}
