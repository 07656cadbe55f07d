package com.dormelin.Find;

import okhttp3.Request;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * Passes a successful response to handleSearchResult. onError does nothing, so the current list
 * stays as it is.
 */
final class SearchResultCallback extends JsonResponseCallback {
	
	private SearchResultFragment fragment;

	@Override
	public void onError(Request request, Exception e) {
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
