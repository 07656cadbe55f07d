/*
 * Opens EventsDetailActivity for one task row when the row is tapped, passing only the task's id
 * under "taskId" and starting it through the adapter's fragment.
 */
package com.dormelin.Find;

import android.content.Intent;
import android.view.View;

import com.dormelin.JavaBean.Task.TaskData;

final class EventItemClickListener implements View.OnClickListener {
    private TaskListAdapter adapter;
    private TaskData task;

    EventItemClickListener(TaskListAdapter adapter, TaskData task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), EventsDetailActivity.class);
        intent.putExtra("taskId", task.getTaskId());
        adapter.fragment.startActivity(intent);
    }
}
