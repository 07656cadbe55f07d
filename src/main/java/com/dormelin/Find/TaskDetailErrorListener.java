/*
 * Handles a failed task detail load. It hides the progress overlay, ends the pull-to-refresh
 * indicator so the list can be pulled again, and shows a network failure toast; previously loaded
 * data stays on screen.
 */
package com.dormelin.Find;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dormelin.ble.R;

final class TaskDetailErrorListener implements Response.ErrorListener{

	private EventsDetailActivity activity;

	TaskDetailErrorListener(EventsDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error){
		activity.progressLayout.setVisibility(View.GONE);
		activity.listView.onRefreshComplete();
		Toast.makeText(activity, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
	}
}
