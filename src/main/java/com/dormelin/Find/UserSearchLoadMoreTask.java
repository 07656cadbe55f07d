/*
 * Loads the next page of user search results after a pull-up. doInBackground only sleeps one
 * second; onPostExecute then runs on the main thread and posts the query to searchUserUrl, whose
 * reply UserSearchLoadMoreCallback delivers to handleLoadMoreUsers.
 */
package com.dormelin.Find;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import org.json.JSONObject;

final class UserSearchLoadMoreTask extends AsyncTask<Object, Object, Object> {
	
	private UserSearchFragment fragment;
	
	private UserSearchLoadMoreTask(UserSearchFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The byte argument is unused; it only gives the package a constructor distinct from the
	 * private one.
	 */
	UserSearchLoadMoreTask(UserSearchFragment fragment, byte b) {
		this(fragment);
	}

	protected final Object doInBackground(Object[] params) {
		return delayAndGetMessage();
	}

	private static String delayAndGetMessage() {
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
		}
		return "Added after refresh...I add";
	}

	protected final void onPostExecute(Object result) {
		String msg = (String) result;

		if (AppConfig.token != null) {
			DeviceInfo deviceInfo = new DeviceInfo();
			RequestParams params = new RequestParams();
			JSONObject jo = new JSONObject();
			try {
				params.put(
						"token",
						TokenEncoder.encode(
								AppConfig.token + "@" + DeviceInfo.getDeviceId()));
				// pageIndex is page + 1 sent as a string, e.g. "3" when two pages are loaded.
				jo.put("pageIndex", String.valueOf(this.fragment.page + 1));
				jo.put("keyword", this.fragment.keyword);
				// An empty members list sends no request; otherwise the first member's club member
				// ID goes under the shareArticleId key.
				if (this.fragment.members.size() != 0) {
					jo.put("shareArticleId", this.fragment.members.get(0).getClubMemberId());
					params.put("data", jo.toString());
					params.toString();
					String url = ApiUrls.searchUserUrl;
					HttpUtils.postWithTag(this.fragment.getActivity(), url, params,
							new UserSearchLoadMoreCallback(this.fragment));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this.fragment.getActivity(), R.string.src_datalose, Toast.LENGTH_SHORT)
					.show();
		}
		super.onPostExecute(msg);
	}
}
