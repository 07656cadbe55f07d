/*
 * Handles the task detail reply. The progress overlay and refresh indicator are cleared in every
 * case. On success with data, the activity's task, comments and applicants are replaced by the
 * server's copies and its three list objects are told to redraw.
 */
package com.dormelin.Find;

import android.view.View;

import com.android.volley.Response;
import com.dormelin.JavaBean.Task.TaskDetail.TaskDetailResponse;
import com.dormelin.util.AppConfig;

final class TaskDetailResponseListener implements Response.Listener{

	private EventsDetailActivity activity;

	TaskDetailResponseListener(EventsDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onResponse(Object response){
		TaskDetailResponse taskDetailResponse = (TaskDetailResponse) response;
		activity.progressLayout.setVisibility(View.GONE);
		activity.listView.onRefreshComplete();
		if(taskDetailResponse.getCode().equals(AppConfig.SUCCESS_CODE)){
			if(taskDetailResponse.getData() != null && taskDetailResponse.getData() != null){
				activity.task = taskDetailResponse.getData();
				// The lists are replaced, not merged, so entries added locally after a post give
				// way to the server's lists.
				activity.comments = activity.task.getCommentList().getData();
				activity.applicants = activity.task.getUserList().getData();
				activity.refreshListener.notifyDataSetChanged();
				activity.commentAdapter.notifyDataSetChanged();
				activity.applicantAdapter.notifyDataSetChanged();
			}
		}
	}
}
