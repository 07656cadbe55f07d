/*
 * The overlay and the refresh header are cleared for every reply, whatever its code. Only a
 * success code with both data levels present replaces the fragment's list. Any other reply leaves
 * the old rows and the empty view as they were.
 */
package com.dormelin.Find;

import android.view.View;

import com.android.volley.Response;
import com.dormelin.JavaBean.Task.TaskList.TaskListResponse;
import com.dormelin.util.AppConfig;

/**
 * Applies a task list result to MyEventsListFragment and toggles the empty view.
 */
final class MyTaskListResponseListener implements Response.Listener {
    private MyEventsListFragment fragment;

    MyTaskListResponseListener(MyEventsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object o) {
        TaskListResponse taskListResponse = (TaskListResponse) o;
        fragment.progressLayout.setVisibility(View.GONE);
        fragment.listView.onRefreshComplete();
        if (taskListResponse.getCode().equals(AppConfig.SUCCESS_CODE)
                && null != taskListResponse.getData()
                && null != taskListResponse.getData().getData()) {
            // The fragment's field is replaced rather than filled, which works because the adapter
            // reads that field on every call.
            fragment.taskList = taskListResponse.getData().getData();
            fragment.adapter.notifyDataSetChanged();
            if (fragment.taskList.size() == 0) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.emptyLayout.setVisibility(View.GONE);
            }
        }
    }
}
