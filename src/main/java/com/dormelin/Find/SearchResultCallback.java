package com.dormelin.Find;

import okhttp3.Request;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * Passes a successful response to handleSearchResult. onError leaves the current list as it is
 * and forgets the keyword, so searching for it again sends a new request.
 */
final class SearchResultCallback extends JsonResponseCallback {
	
	private SearchResultFragment fragment;

	@Override
	public void onError(Request request, Exception e) {
		fragment.keyword = "";
	}

	SearchResultCallback(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject jo) {
		jo.toString();
		this.fragment.handleSearchResult(jo);
	}
}
