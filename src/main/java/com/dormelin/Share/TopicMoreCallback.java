package com.dormelin.Share;

import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.network.JsonResponseCallback;
import com.network.http.HttpError;

import org.json.JSONObject;

/**
 * Handles the load-more request. listView.p() runs on both error and success.
 */
final class TopicMoreCallback extends JsonResponseCallback {
	
	private TopicActivity activity;
	
	TopicMoreCallback(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(HttpError error, Exception e) {
		this.activity.listView.p();
		Toast.makeText(this.activity, this.activity.getString(R.string.src_loadmorefail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onSuccess(JSONObject response) {
		response.toString();
		this.activity.listView.p();
		// listView.p() is called before the response is handled, so it runs even if handling
		// fails.
		this.activity.handleLoadMoreResponse(response);
	}

}
