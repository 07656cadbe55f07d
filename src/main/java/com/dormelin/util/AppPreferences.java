/*
 * Keeps app-wide settings and cached server data in one private SharedPreferences file, "mycar"
 * unless a file name is passed in. Some methods move values between that file and static AppConfig
 * fields: loadUser and saveUser for the login name and token, loadLanguage and saveLanguage for
 * the language, and saveDbName for the database name. The rest store or return raw strings, flags
 * and numbers under fixed keys, and each getter falls back to a default when its key was never
 * written. Every write goes through apply(), so later reads see the new value at once while the
 * disk write happens in the background.
 */
package com.dormelin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dormelin.login.ShareInfo;

import java.util.HashSet;
import java.util.Set;

public final class AppPreferences {

	/** Get 系统 SharedPreferences */
	private SharedPreferences preferences;

	/**
	 * Opens the shared "mycar" file, so every instance built this way reads and writes the same
	 * keys.
	 */
	public AppPreferences(Context context) {
		preferences = context.getSharedPreferences("mycar",
				context.MODE_PRIVATE);
	}

	/**
	 * Each distinct file name is a separate store, so values written through one instance are not
	 * seen by an instance opened on another name.
	 */
	public AppPreferences(Context context, String filename) {
		preferences = context.getSharedPreferences(filename,
				context.MODE_PRIVATE);
	}

	/** 检查引导是否显示 */
	public synchronized boolean isGuideShown() {
		// False until setGuideShown has run once, and nothing here sets it back.
		return preferences.getBoolean("guide", false);
	}

	/** 设置引导显示 */
	public synchronized void setGuideShown() {
		Editor editor = preferences.edit();
		editor.putBoolean("guide", true);
		editor.apply();
	}

	/** 检查删除缓存功能是否启用 */
	public synchronized boolean isCacheDeleteEnabled() {
		// Defaults to true, so the feature counts as enabled until disableCacheDelete is called,
		// and no method here enables it again.
		return preferences.getBoolean("cachedelete", true);
	}

	/** 禁用删除缓存功能 */
	public synchronized void disableCacheDelete() {
		Editor editor = preferences.edit();
		editor.putBoolean("cachedelete", false);
		editor.apply();
	}

	/** 读取用户信息 */
	public synchronized boolean loadUser() {
		// A user is loaded only when both keys exist. An empty stored name marks a guest, and
		// isGuest is only ever set to true here, never cleared.
		boolean flag = true;
		String name = preferences.getString("username", null);
		String token = preferences.getString("token", null);
		if (name != null && token != null) {
			AppConfig.userName = name;
			AppConfig.token = token;
			if ("".equals(name)) {
				AppConfig.isGuest = true;
			}
		} else {
			// A missing name or token resets both to "" and stores that pair, so the next call
			// finds both keys and takes the first branch as a guest. For example, on a fresh
			// install the first call returns false and a second call returns true with isGuest
			// true.
			AppConfig.token = "";
			AppConfig.userName = "";
			saveUser();
			AppConfig.isGuest = true;
			flag = false;
		}
		return flag;
	}

	/** 保存用户信息 */
	public synchronized void saveUser() {
		// Writes whatever AppConfig holds at the time. Once clearUserData has removed the keys,
		// loadUser takes its reset branch again.
		Editor editor = preferences.edit();
		editor.putString("username", AppConfig.userName);
		editor.putString("token", AppConfig.token);
		editor.apply();
	}
	/** Forgets the signed-in user: the saved name, token and profile. */
	public synchronized void clearUserData() {
		Editor editor = preferences.edit();
		editor.remove("username");
		editor.remove("token");
		// Removing "my" makes getMy fall back to its prompt text.
		editor.remove("my");
		editor.apply();
	}

	/**
	 * Stores AppConfig.dbName under "DBName"; no method in this class reads that key back.
	 */
	public synchronized void saveDbName() {
		Editor editor = preferences.edit();
		editor.putString("DBName", AppConfig.dbName);
		editor.apply();
	}


	/** 保存进行中活动数据 */
	public synchronized void savePlay(String json) {
		Editor editor = preferences.edit();
		editor.putString("play", json);
		editor.apply();
	}

	/** 保存我创建的第一条进行中活动数据 */
	public synchronized void saveMyPlay(String json) {
		Editor editor = preferences.edit();
		editor.putString("myplay", json);
		editor.apply();
	}

	/** 保存已完成的活动数据 */
	public synchronized void saveFinishPlay(String json) {
		Editor editor = preferences.edit();
		editor.putString("finishplay", json);
		editor.apply();
	}

	/** 获取进行中活动 */
	public synchronized String getPlay() {
		// Returns "" when nothing was saved, so callers treat an empty string as no data;
		// getMyPlay and getFinishPlay follow the same rule.
		return preferences.getString("play", "");
	}

	/** 获取我创建的进行中活动 */
	public synchronized String getMyPlay() {
		return preferences.getString("myplay", "");
	}

	/** 获取已完成的活动 */
	public synchronized String getFinishPlay() {
		return preferences.getString("finishplay", "");
	}

	/** 保存我的信息 */
	public synchronized void saveMy(String my) {
		Editor editor = preferences.edit();
		editor.putString("my", my);
		editor.apply();
	}

	/** 获取我的信息 */
	public synchronized String getMy() {
		// Unlike the other getters, the fallback is a prompt asking the user to pull down to
		// refresh, not "", so an empty check will not detect missing data.
		return preferences.getString("my", "请先下拉刷新");
	}

	/** 保存我的俱乐部ID */
	public synchronized void saveMyClub(String myclub) {
		Editor editor = preferences.edit();
		editor.putString("myclub", myclub);
		editor.apply();
	}

	/** 获取我的俱乐部ID */
	public synchronized String getMyClub() {
		return preferences.getString("myclub", "");
	}

	/** 保存区域信息 */
	public synchronized void saveArea(String cot, String p, String c, String a,
			String ccot, String cp, String cc, String ca) {
		// The first four parameters are the display names and the last four are their codes. ccot
		// is stored under "ccoun", which getAreaInfo reads back.
		Editor editor = preferences.edit();
		editor.putString("ccoun", ccot);
		editor.putString("cp", cp);
		editor.putString("cc", cc);
		editor.putString("ca", ca);
		editor.putString("country", cot);
		editor.putString("province", p);
		editor.putString("city", c);
		editor.putString("area", a);
		editor.apply();
	}

	/** 获取区域信息 */
	public synchronized String[] getAreaInfo() {
		// Each level's code defaults to "000000" and each name to "全部".
		String ccoun = preferences.getString("ccoun", "000000");
		String cp = preferences.getString("cp", "000000");
		String cc = preferences.getString("cc", "000000");
		String ca = preferences.getString("ca", "000000");
		String country = preferences.getString("country", "全部");
		String province = preferences.getString("province", "全部");
		String city = preferences.getString("city", "全部");
		String area = preferences.getString("area", "全部");
		// Returns two colon-joined strings, names first and codes second. With nothing saved the
		// result is {"全部:全部:全部:全部", "000000:000000:000000:000000"}. A colon inside a saved name
		// adds a field for anyone splitting on it.
		String text = country + ":" + province + ":" + city + ":" + area;
		String code = ccoun + ":" + cp + ":" + cc + ":" + ca;
		String[] s = { text, code };
		return s;
	}

	public synchronized void saveMusicAlbum(String value) {
		Editor editor = preferences.edit();
		editor.putString("musicalbum", value);
		editor.apply();
	}

	public synchronized String getMusicAlbum() {
		return preferences.getString("musicalbum", "");
	}


	/** 读取语言 */
	public synchronized void loadLanguage() {
		// Stored ints 0 to 5 map to the six languages in this order. A missing key reads as 0, the
		// system language, and any other number leaves AppConfig.language as it was.
		switch (preferences.getInt("Language", 0)) {
		case 0:
			AppConfig.language = Language.SYSTEM;
			break;
		case 1:
			AppConfig.language = Language.SIMPLIFIED_CHINESE;
			break;
		case 2:
			AppConfig.language = Language.TRADITIONAL_CHINESE;
			break;
		case 3:
			AppConfig.language = Language.ENGLISH;
			break;
		case 4:
			AppConfig.language = Language.KOREAN;
			break;
		case 5:
			AppConfig.language = Language.RUSSIAN;
			break;
		default:
			break;
		}

	}

	/** 保存语言 */
	public synchronized void saveLanguage() {

		// Uses the same numbering as loadLanguage, so the two must change together. A language
		// outside these six writes nothing.
		Editor editor = preferences.edit();
		if (AppConfig.language == Language.SYSTEM) {
			editor.putInt("Language", 0);
			editor.apply();
		} else if (AppConfig.language == Language.SIMPLIFIED_CHINESE) {
			editor.putInt("Language", 1);
			editor.apply();
		} else if (AppConfig.language == Language.TRADITIONAL_CHINESE) {
			editor.putInt("Language", 2);
			editor.apply();
		} else if (AppConfig.language == Language.ENGLISH) {
			editor.putInt("Language", 3);
			editor.apply();
		} else if (AppConfig.language == Language.KOREAN) {
			editor.putInt("Language", 4);
			editor.apply();
		} else if (AppConfig.language == Language.RUSSIAN) {
			editor.putInt("Language", 5);
			editor.apply();
		}

	}

	/**
	 * Stored under "changeUrl"; no getter in this class reads it.
	 */
	public synchronized void saveChangeUrl(String changeurl) {
		Editor editor = preferences.edit();
		editor.putString("changeUrl", changeurl);

		editor.apply();
	}

	/** 获取已支付成功的订单号 */
	public synchronized java.util.Set<String> getOrderNoHasPay() {
		// Returns an empty set when the key was never written; no method in this class writes it.
		return preferences.getStringSet("orderNoHasPay",
				new HashSet<String>());

	}

    /**获取引导有礼数据*/
	public final ShareInfo getIntroduceAdv() {
		ShareInfo info = new ShareInfo();
		String title = preferences.getString("IntroduceAdvTitle", "");
		String url = preferences.getString("IntroduceAdvUrl", "");
		String image = preferences.getString("IntroduceAdvImage", "");
		info.setTitle(title);
		info.setUrl(url);
		info.setFileUrl(image);
		// Returns null when any of title, link or image is missing or empty, so callers must check
		// for null even though a ShareInfo was filled.
		if (url.equals("") || title.equals("") || image.equals("")) {
			return null;
		} else {
			return info;
		}
	}

	/**
	 * Writes the three fields that getIntroduceAdv needs to be non-empty before it returns
	 * anything.
	 */
	public final void saveIntroduceAdv(ShareInfo info) {
		Editor editor = preferences.edit();
		editor.putString("IntroduceAdvUrl", info.getUrl());
		editor.putString("IntroduceAdvTitle", info.getTitle());
		editor.putString("IntroduceAdvImage", info.getFileUrl());
		editor.apply();
	}
	
	/**获取路线数据*/
	public final String getRoutesInfoList() {
		  ShareInfo info = new ShareInfo();
		  // Returns the saved text unparsed, or "" when none was saved.
		  String data = preferences.getString("RoutesInfoList", "");
		  return data;
	}
	public final void saveRoutesInfoList(String data) {
		Editor editor = preferences.edit();
		editor.putString("RoutesInfoList",data);
		editor.apply();
	}
	/**
	 * Stored under "MetricUnit" in this file. This is separate from the "Metric" key that
	 * GamePreferences keeps for AppConfig.userData.
	 */
	public final void saveMetricUnit(int metricunit) {
		Editor editor = preferences.edit();
		editor.putInt("MetricUnit", metricunit);
		editor.apply();
	}
	public final int  getMetricUnit() {
		// Returns 0 when never saved.
		return preferences.getInt("MetricUnit",0);
	}
}
