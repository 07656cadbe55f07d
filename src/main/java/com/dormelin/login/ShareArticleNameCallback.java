/*
 * Fetches the share-article naming settings and keeps them in the ShareArticleName preferences.
 * The reply is parsed with Gson into ShareArticleNameBean, and its theme, topicName and isShow
 * strings are written together. A failed request only shows a long toast about partly loaded data.
 */
package com.dormelin.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import okhttp3.Request;
import com.google.gson.Gson;
import com.dormelin.JavaBean.ShareArticleNameBean;
import com.dormelin.util.MyApplication;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class ShareArticleNameCallback extends JsonResponseCallback {
	private LoadActivity activity;
	
	ShareArticleNameCallback(LoadActivity loadActivity) {
		activity = loadActivity;
	}

	@Override
	public void onError(Request arg0, Exception arg1) {
		Toast.makeText(activity, "网络异常,部分数据未加载,下次进入重新加载", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(JSONObject response) {
		// 使用GSON解析json
		Gson gson = new Gson();
		(new StringBuilder("response:")).append(response.toString()).toString();
		ShareArticleNameBean bean = gson.fromJson(response.toString(), ShareArticleNameBean.class);
		(new StringBuilder("获取成功")).append(bean).toString();
		// A reply without data returns here, so previously saved values stay as they were.
		if (bean == null || bean.data == null) {
			return;
		}
		//使用SharedPreferences保存数据
		SharedPreferences sp=MyApplication.getInstance().getSharedPreferences("ShareArticleName", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("theme", bean.data.theme);
		edit.putString("topicName", bean.data.topicName);
		edit.putString("isShow", bean.data.isShow);
		// apply() writes in the background, and the three values go into one edit.
		edit.apply();
		
	}
}
