/*
 * Opens EventsDetailActivity for one task shown on the nearby map and passes only its id as the
 * "taskId" extra, the same key TaskItemClickListener sends from the events list.
 */
package com.dormelin.Find;

import android.content.Intent;
import android.view.View;

import com.dormelin.JavaBean.Task.TaskData;

final class OpenTaskDetailClickListener implements View.OnClickListener {
    private NearbyMapFragment fragment;
    private TaskData taskData;

    OpenTaskDetailClickListener(NearbyMapFragment fragment, TaskData taskData) {
        this.fragment = fragment;
        this.taskData = taskData;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(),
                EventsDetailActivity.class);
        intent.putExtra("taskId", taskData.getTaskId());
        fragment.startActivity(intent);
    }
}
