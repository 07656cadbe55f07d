/*
 * Hands the response to the first-page music package request to the fragment's handleFirstPage,
 * setting usingCache first so the fragment knows whether the data may be saved as the new cache.
 */
package com.dormelin.MyCars.MusicSetting;

import okhttp3.Request;
import com.dormelin.util.AppPreferences;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class FirstPageCallback extends JsonResponseCallback {

	private OnlineMusicAlbumFragment fragment;

	FirstPageCallback(OnlineMusicAlbumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(Request error, Exception exception) {
		fragment.usingCache = true;
		try {
			// On error the saved JSON string is parsed only once and then kept in memory; if
			// parsing fails, the exception is only printed and the list is left as it was.
			if (fragment.cachedResponse == null) {
				AppPreferences appSettings = new AppPreferences(fragment.getActivity()
						);
				fragment.cachedResponse = new JSONObject(appSettings.getMusicAlbum());
			}
			fragment.handleFirstPage(fragment.cachedResponse);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		response.toString();
		fragment.usingCache = false;
		fragment.handleFirstPage(response);
	}

}
