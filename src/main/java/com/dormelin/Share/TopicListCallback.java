/*
 * Handles the topic list refresh response: success passes the JSON to
 * TopicActivity.handleRefreshResponse, and failure shows the list-load error toast.
 */
package com.dormelin.Share;

import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.network.JsonResponseCallback;
import okhttp3.Request;

import org.json.JSONObject;

final class TopicListCallback extends JsonResponseCallback {
	
	private TopicActivity activity;
	
	TopicListCallback(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Request error, Exception e) {
		// Unlike the load-more callback, this error path does not call
		// listView.onRefreshComplete().
		Toast.makeText(this.activity, this.activity.getString(R.string.src_getlistfail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onSuccess(JSONObject response) {
		response.toString();
		this.activity.handleRefreshResponse(response);
	}

}
