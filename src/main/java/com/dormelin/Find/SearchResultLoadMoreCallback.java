package com.dormelin.Find;

import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * Both paths call listView.onRefreshComplete() before any other work. An error adds the load-more failure toast;
 * success hands the page to handleLoadMoreResult.
 */
final class SearchResultLoadMoreCallback extends JsonResponseCallback {
	
	private SearchResultFragment fragment;

	@Override
	public void onError(Request request, Exception e) {
		this.fragment.listView.onRefreshComplete();
		Toast.makeText(this.fragment.getActivity(), R.string.src_loadmorelistfail,
				Toast.LENGTH_SHORT).show();
	}

	SearchResultLoadMoreCallback(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject jo) {
		jo.toString();
		this.fragment.listView.onRefreshComplete();
		this.fragment.listView.onRefreshComplete();
		this.fragment.handleLoadMoreResult(jo);
	}
}
