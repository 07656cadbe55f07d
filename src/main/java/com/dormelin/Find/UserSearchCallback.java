package com.dormelin.Find;

import okhttp3.Request;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * Delivers keyword search results with isReload false. Errors leave the list unchanged and forget
 * the keyword, so searching for it again sends a new request.
 */
final class UserSearchCallback extends JsonResponseCallback {
	
	private UserSearchFragment fragment;

	@Override
	public void onError(Request request, Exception e) {
		fragment.keyword = "";
	}

	UserSearchCallback(UserSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject jo) {
		this.fragment.handleUserResult(jo, false);
	}
}
