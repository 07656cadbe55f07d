/*
 * Loads the next page of the music list for a pull-up. doInBackground sleeps about one second off
 * the main thread. onPostExecute then runs on the main thread and posts the list request with the
 * car type and the page after the fragment's pageIndex. NextPageCallback passes the reply to
 * handleNextPage. pageIndex is only read here; handleNextPage advances it after a successful page.
 */
package com.dormelin.MyCars.MusicSetting;

import android.os.AsyncTask;

import com.dormelin.util.ApiUrls;
import com.dormelin.util.AppConfig;
import com.dormelin.util.DeviceInfo;
import com.dormelin.util.HttpUtils;
import com.dormelin.util.TokenEncoder;
import com.dormelin.util.network.RequestParams;

import org.json.JSONObject;

/**
 * 上拉加载下一页.
 */
final class RefreshTask extends AsyncTask<Void, Void, String> {

	private OnlineMusicAlbumFragment fragment;

	RefreshTask(OnlineMusicAlbumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected String doInBackground(Void... params) {
		return simulateDelay();
	}

	@Override
	protected void onPostExecute(String result) {

		DeviceInfo deviceInfo;
		RequestParams params;
		JSONObject jsonObject;
		// With no token, no request goes out and NextPageCallback never runs.
		if (AppConfig.token != null) {

			deviceInfo = new DeviceInfo();
			params = new RequestParams();
			jsonObject = new JSONObject();

			try {
				String info = (AppConfig.token + "@" + DeviceInfo
						.getDeviceId());
				String token = TokenEncoder.encode(info);

				params.put("token", token);

				// The page number is sent as text. For example, after the first page pageIndex is
				// 1, so "2" is sent.
				jsonObject.put("pageIndex",
						String.valueOf(fragment.pageIndex + 1));
				jsonObject.put("carType", fragment.carType);

				params.put("data", jsonObject.toString());

				HttpUtils.postWithTag(fragment.getActivity(),
						ApiUrls.MUSIC_PACKAGE_LIST, params, new NextPageCallback(fragment));

			} catch (Exception e) {
				new StringBuilder("出错").append(e);
				e.printStackTrace();
			}

		}

		super.onPostExecute(result);
	}

	private static String simulateDelay() {
		try {
			// An interrupt cuts the wait short and is ignored; the request still goes out.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		return "Added after refresh...I add";
	}

}
