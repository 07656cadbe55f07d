/*
 * Passes a successful route-list JSON reply to RoutesFragment.parseRouteList; a failed request is
 * ignored, with no message shown and no list change.
 */
package com.dormelin.Recordroute;

import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class RoutesJsonCallback extends JsonResponseCallback {
	
	private RoutesFragment fragment;
	RoutesJsonCallback(RoutesFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onError(okhttp3.Request request, Exception e) {
	}

	@Override
	public final void onSuccess(JSONObject obj) {
		String tag = fragment.tag;
		obj.toString();
		
		fragment.parseRouteList(obj);
	}
	
}
