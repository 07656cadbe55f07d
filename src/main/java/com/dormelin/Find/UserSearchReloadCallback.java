/*
 * Receives replies to loadUsers and passes them to handleUserResult with isReload true, so pull-up
 * stays disabled; a failed request changes neither the list nor keyword.
 */
package com.dormelin.Find;

import okhttp3.Request;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class UserSearchReloadCallback extends JsonResponseCallback {
	
	private UserSearchFragment fragment;

	@Override
	public void onError(Request request, Exception e) {
	}

	UserSearchReloadCallback(UserSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject jo) {
		jo.toString();
		this.fragment.handleUserResult(jo, true);
	}
}
