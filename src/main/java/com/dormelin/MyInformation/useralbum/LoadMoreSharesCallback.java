/*
 * Ends the album list's pull-up spinner when a load-more request finishes either way, and passes a
 * successful reply to AlbumActivity.handleLoadMoreResponse.
 */
package com.dormelin.MyInformation.useralbum;

import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/** 加载更多分享的回调 */
final class LoadMoreSharesCallback extends JsonResponseCallback {

	private AlbumActivity activity;

	LoadMoreSharesCallback(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(okhttp3.Request error, Exception e) {
		// On error nothing is added to the list.
		activity.listView.onRefreshComplete();
	}

	@Override
	public final void onSuccess(JSONObject json) {
		// The spinner is stopped before the reply is handled.
		activity.listView.onRefreshComplete();
		activity.handleLoadMoreResponse(json);
	}

}
