package com.dormelin.Find;

import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

/**
 * Both paths call listView.onRefreshComplete() first. An error adds the load-more failure toast; success passes
 * the page to handleLoadMoreUsers.
 */
final class UserSearchLoadMoreCallback extends JsonResponseCallback {
	
	private UserSearchFragment fragment;

	@Override
	public void onError(Request request, Exception e) {
		this.fragment.listView.onRefreshComplete();
		Toast.makeText(this.fragment.getActivity(), R.string.src_loadmorelistfail,
				Toast.LENGTH_SHORT).show();
	}

	UserSearchLoadMoreCallback(UserSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject jo) {
		jo.toString();
		this.fragment.listView.onRefreshComplete();
		this.fragment.listView.onRefreshComplete();
		this.fragment.handleLoadMoreUsers(jo);
	}
}
