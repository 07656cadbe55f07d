/*
 * Decides from the country lookup whether the app runs in overseas mode. A reply containing the
 * success code is parsed with the activity's Gson, and any country other than China turns inChina
 * off and applies the overseas settings. A reply without that code changes nothing. A failed
 * request shows a network toast, goes overseas as well and marks countryCheckFailed.
 */
package com.dormelin.login;

import okhttp3.Request;
import com.dormelin.JavaBean.Car.GetCountryData;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.util.MyApplication;
import com.zhy.http.okhttp.callback.StringCallback;

final class CountryCheckCallback extends StringCallback {
	private LoadActivity activity;
	
	CountryCheckCallback(LoadActivity loadActivity) {
		activity = loadActivity;
	}
	
	@Override
	public void onResponse(String response) {
		String json = response;
		if (json.contains(com.dormelin.util.AppConfig.SUCCESS_CODE)) {
			String s = activity.gson.fromJson(json, GetCountryData.class).getData().getCountry();

			if (!"中国".equals(s)) {
				MyApplication.getInstance().inChina = false;
				LoadActivity.applyOverseasSettings();
			}
		}
	}

	@Override
	public void onError(Request arg0, Exception arg1) {
		ToastUtils.showToastRes(activity, R.string.network_connetction_close);
		MyApplication.getInstance().inChina = false;
		MyApplication.getInstance().countryCheckFailed = true;
		LoadActivity.applyOverseasSettings();
	}

}
