package com.dormelin.MyCars.MusicSetting;

import okhttp3.Request;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class NextPageCallback extends JsonResponseCallback {

	private OnlineMusicAlbumFragment fragment;

	NextPageCallback(OnlineMusicAlbumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(Request error, Exception exception) {
		fragment.usingCache = true;
		// Both paths call onRefreshComplete() on the list; a failed page adds nothing and leaves pageIndex
		// unchanged.
		fragment.listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(JSONObject response) {
		fragment.usingCache = false;
		fragment.listView.onRefreshComplete();
		fragment.handleNextPage(response);
	}

}
