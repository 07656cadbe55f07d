package com.dormelin.Share;

import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.network.JsonResponseCallback;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * Handles the load-more request. listView.onRefreshComplete() runs on both error and success.
 */
final class TopicMoreCallback extends JsonResponseCallback {
	
	private TopicActivity activity;
	
	TopicMoreCallback(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Request error, Exception e) {
		this.activity.listView.onRefreshComplete();
		Toast.makeText(this.activity, this.activity.getString(R.string.src_loadmorefail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onSuccess(JSONObject response) {
		response.toString();
		this.activity.listView.onRefreshComplete();
		// listView.onRefreshComplete() is called before the response is handled, so it runs even if handling
		// fails.
		this.activity.handleLoadMoreResponse(response);
	}

}
