/*
 * Handles the reply to a request for the next page of routes. A failure shows a short toast; on
 * success the JSON goes to RoutesFragment.appendRouteList.
 */
package com.dormelin.Recordroute;

import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class RoutesLoadMoreCallback extends JsonResponseCallback {

	private RoutesFragment fragment;
	RoutesLoadMoreCallback(RoutesFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onError(okhttp3.Request request, Exception e) {
		Toast.makeText(fragment.getActivity(), R.string.src_loadmorelistfail,
				Toast.LENGTH_SHORT).show();
		// Both outcomes call onRefreshComplete() and clear isLoading.
		fragment.routeListView.onRefreshComplete();
		fragment.isLoading = false;
	}

	@Override
	public final void onSuccess(JSONObject obj) {
		obj.toString();
		fragment.routeListView.onRefreshComplete();
		// The list view's refresh state and isLoading are reset before appendRouteList runs, so
		// they are cleared even if appending throws.
		fragment.isLoading = false;

		fragment.appendRouteList(obj);
	}

}
