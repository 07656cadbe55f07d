/*
 * Passes the reply for the first page of a user's shares straight to
 * AlbumActivity.handleRefreshResponse; a failed request does nothing here.
 */
package com.dormelin.MyInformation.useralbum;

import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/** 获取用户分享列表第一页的回调 */
final class UserSharesCallback extends JsonResponseCallback {

	private AlbumActivity activity;

	UserSharesCallback(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(okhttp3.Request error, Exception e) {
	}

	@Override
	public final void onSuccess(JSONObject json) {
		activity.handleRefreshResponse(json);
	}

}
