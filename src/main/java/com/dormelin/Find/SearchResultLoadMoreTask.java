/*
 * Loads the next page of shared-article search results after a pull-up. doInBackground only sleeps
 * one second, then onPostExecute runs on the main thread and posts the request whose reply
 * SearchResultLoadMoreCallback delivers to handleLoadMoreResult.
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

final class SearchResultLoadMoreTask extends AsyncTask<Object, Object, Object> {
	
	private SearchResultFragment fragment;
	
	private SearchResultLoadMoreTask(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The byte argument is unused; it only gives the package a constructor distinct from the
	 * private one.
	 */
	SearchResultLoadMoreTask(SearchResultFragment fragment, byte b) {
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
				// pageIndex is sent as a string of page + 1, e.g. "2" when page is 1; page itself
				// moves only when handleLoadMoreResult appends items.
				jo.put("pageIndex", String.valueOf(this.fragment.page + 1));
				jo.put("keyword", this.fragment.keyword);
				// With an empty list, get(0) throws and the catch only logs it, so no request is
				// sent.
				jo.put("shareArticleId", this.fragment.shareDataList.get(0).getShareArticleId());
				params.put("data", jo.toString());
				params.toString();
				String url = ApiUrls.searchShareUrl;
				HttpUtils.postWithTag(this.fragment.getActivity(), url, params,
						new SearchResultLoadMoreCallback(this.fragment));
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
