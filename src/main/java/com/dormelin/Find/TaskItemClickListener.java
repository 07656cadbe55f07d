/*
 * Opens EventsDetailActivity when a task row is tapped and sends only the task id as "taskId", the
 * same extra OpenTaskDetailClickListener sends from the map.
 */
package com.dormelin.Find;

import android.content.Intent;
import android.view.View;

import com.dormelin.JavaBean.Task.TaskData;

final class TaskItemClickListener implements View.OnClickListener {
    private TaskData taskData;
    private MyTaskListAdapter adapter;

    TaskItemClickListener(MyTaskListAdapter adapter, TaskData taskData) {
        this.adapter = adapter;
        this.taskData = taskData;
    }

    @Override
    public final void onClick(View v) {
        // 跳转到活动详情页面
        Intent intent = new Intent(adapter.fragment.getActivity(), EventsDetailActivity.class);
        intent.putExtra("taskId", taskData.getTaskId());
        adapter.fragment.startActivity(intent);
    }
}
