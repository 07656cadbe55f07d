package com.dormelin.Find;

import android.view.View;

import com.android.volley.Response;
import com.dormelin.JavaBean.Task.TaskList.TaskListResponse;
import com.dormelin.util.AppConfig;

/**
 * Handles the task list reply for EventsListBaiduFragmentActivity: the list and the map markers. The progress layout is hidden
 * for every reply, including non-success codes.
 */
final class TaskListSuccessListener implements Response.Listener {
    private EventsListBaiduFragmentActivity activity;

    TaskListSuccessListener(EventsListBaiduFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object arg0) {
        TaskListResponse response = (TaskListResponse) arg0;
        activity.progressLayout.setVisibility(View.GONE);
        // Only a success code with non-null nested data updates the list. Otherwise the old tasks
        // stay and stopRefresh is not called.
        if (response.getCode().equals(AppConfig.SUCCESS_CODE)) {
            if (response.getData() != null && response.getData().getData() != null) {
                // The activity and the fragment end up holding the same list object.
                activity.tasks = response.getData().getData();
                activity.listFragment.showTasks(activity.tasks);
                activity.listFragment.stopRefresh();
                activity.mapFragment.clearMarkers();
                activity.mapFragment.showTaskMarkers(activity.tasks);
            }
        }
    }
}
