/*
 * Keeps per-user data in a private SharedPreferences file named by the caller;
 * CheckInResponseCallback opens it with AppConfig.userName. Load and save pairs copy
 * AppConfig.userData, the driving age and the distance unit between the file and AppConfig. Other
 * methods cache server JSON under keys built from a user id or caller key plus a fixed suffix. The
 * preferences field is package-visible, so classes in this package edit the file directly.
 */
package com.dormelin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.dormelin.JavaBean.CustomColorsBean;
import com.dormelin.JavaBean.UserData;
import com.dormelin.JavaBean.game.GameMaterialData;
import com.dormelin.JavaBean.game.GameUserData;

public final class GamePreferences {

	SharedPreferences preferences;

	/**
	 * Each distinct path is its own file.
	 */
	public GamePreferences(Context context, String path) {
		preferences = context.getSharedPreferences(path, context.MODE_PRIVATE);
	}

	/** 读取用户数据 */
	public synchronized void loadUserData() {
		// Fills the existing AppConfig.userData object in place, so that object must already
		// exist. Fields never saved come back as "", 0 or 0f.
		UserData userData = AppConfig.userData;
		userData.setUserName(preferences.getString("userName", ""));
		userData.setUserLevel(preferences.getInt("userLevel", 0));
		userData.setMoney(preferences.getInt("money", 0));
		userData.setNextLevelPercent(preferences.getFloat("nextLevelPercent",
				0f));
		userData.setAvatar(preferences.getString("avatar", ""));
		userData.setUserType(preferences.getInt("userType", 0));
		userData.setUserId(preferences.getString("userId", ""));
	}

	/** 保存用户数据 */
	public synchronized void saveUserData() {
		// Mirror of loadUserData with the same seven keys, so changing a key means changing both
		// methods.
		UserData userData = AppConfig.userData;
		Editor editor = preferences.edit();
		editor.putString("userName", userData.getUserName());
		editor.putInt("userLevel", userData.getUserLevel());
		editor.putInt("money", userData.getMoney());
		// Stored as a float, so loadUserData returns it at float precision.
		editor.putFloat("nextLevelPercent",
				(float) userData.getNextLevelPercent());
		editor.putString("avatar", userData.getAvatar());
		editor.putInt("userType", userData.getUserType());
		editor.putString("userId", userData.getUserId());
		editor.apply();
	}

	/** 读取驾龄 */
	public synchronized void loadDriverAge() {
		AppConfig.driverAge = preferences.getInt("driverAge", 0);
	}

	/** 保存驾龄 */
	public synchronized void saveDriverAge() {
		Editor editor = preferences.edit();
		editor.putInt("driverAge", AppConfig.driverAge);
		editor.apply();
	}

	/** 保存自定义颜色 */
	public final void saveCustomColors(int[] colors) {
		Gson gson = new Gson();
		// Wraps the array in a CustomColorsBean so Gson writes an object, which getCustomColors
		// reads back the same way.
		CustomColorsBean bean = new CustomColorsBean();
		bean.mColors = colors;
		String data = gson.toJson(bean);
		Editor editor = preferences.edit();
		editor.putString("customColors", data);
		editor.apply();
	}

	/** 获取自定义颜色 */
	public final int[] getCustomColors() {
		String data = preferences.getString("customColors", "");
		// null means nothing was saved.
		if (data.equals(""))
			return null;
		Gson gson = new Gson();
		CustomColorsBean bean = gson.fromJson(data, CustomColorsBean.class);
		return bean.mColors;
	}

	/** 保存蓝牙支持 */
	public synchronized void saveBluetoothSupport() {
		Editor editor = preferences.edit();
		// Stored under the key "BlutoothSupport" as spelled; no method here reads it back.
		editor.putBoolean("BlutoothSupport", AppConfig.bluetoothSupported);
		editor.apply();
	}

	/** 获取键值Key的车机密码 */
	public synchronized int getPassword(String key) {
		// The key is the caller's key plus "_Password", so key "AB" reads "AB_Password". Returns
		// -1 when none was saved.
		return preferences.getInt(key + "_Password", -1);
	}

	/** 保存键值Key的车机密码 */
	public synchronized void savePassword(String key, int password) {
		Editor editor = preferences.edit();
		editor.putInt(key + "_Password", password);
		editor.apply();
	}

	/** 获取固件版本key下的固件版本 */
	public synchronized String getVersion(String key) {
		// Returns "" when no version was saved for this key; the key is built with the same suffix
		// scheme as the password.
		return preferences.getString(key + "_Version", "");
	}

	/** 保存固件版本key下的固件版本 */
	public synchronized void saveVersion(String key, String version) {
		Editor editor = preferences.edit();
		editor.putString(key + "_Version", version);
		editor.apply();

	}

	public synchronized void loadMetric() {
		UserData userData = AppConfig.userData;
		// 0 means kilometres and 1 means miles. A missing key or any other number keeps the
		// kilometre default.
		int i = preferences.getInt("Metric", 0);
		DistanceUnit value = DistanceUnit.KM;
		switch (i) {
		case 0:
			value = DistanceUnit.KM;
			break;
		case 1:
			value = DistanceUnit.MILE;
			break;
		default:
			break;
		}
		userData.setMetric(value);
	}

	/** 保存单位 */
	public synchronized void saveMetric() {
		// Uses the same numbering as loadMetric. Any other unit, null included, writes nothing.
		Editor editor = preferences.edit();
		DistanceUnit value = AppConfig.userData.getMetric();
		if (value == DistanceUnit.KM) {
			editor.putInt("Metric", 0);
			editor.apply();
		} else if (value == DistanceUnit.MILE) {
			editor.putInt("Metric", 1);
			editor.apply();
		}

	}

	/** Keeps the speed-limit state (AppConfig.speedLimitState) the car reported. */
	public synchronized void updateState() {
		preferences.edit().putInt("speedLimitState", AppConfig.speedLimitState).apply();
	}

	/** Forgets the kept speed-limit state. */
	public synchronized void reset() {
		preferences.edit().remove("speedLimitState").apply();
	}

	/** 获取个人荣誉信息 */
	public final String getUserHonorList() {
		// Returns "" when never saved. saveUserList writes this key and "userTaskList".
		return preferences.getString("userHonorList", "");
	}

	/** 获取个人任务信息 */
	public final String getUserTaskList() {
		return preferences.getString("userTaskList", "");
	}

	/** Keeps the user's honor or task list as the server sent it, under "userHonorList" or "userTaskList". */
	public final void saveUserList(String key, String json) {
		preferences.edit().putString(key, json).apply();
	}

	/** 获取用户签到信息 */
	public final String getUserCheckIn() {
		return preferences.getString("userCheckIn", "");
	}

	/**
	 * Keys here join the user id and a suffix, so user 42 saves under "42Game"; no method here
	 * reads that key.
	 */
	public final void saveGame(long userId, String data) {
		Editor editor = preferences.edit();
		editor.putString(userId + "Game", data);
		editor.apply();
	}

	/** 保存上一次时间 */
	public final void saveLastTime(long userId, long data) {
		Editor editor = preferences.edit();
		editor.putLong(userId + "lastTime", data);
		editor.apply();
	}

	/** 获取上一次时间 */
	public final long getLastTime(long userId) {
		// Returns -1 when no time was saved for this user.
		return preferences.getLong(userId + "lastTime", -1);
	}

	/** 获取用户系统消息ID */
	public final int getSystemMessageId(long userId) {
		// Returns -1 when no id was saved; no method in this class writes this key.
		return preferences.getInt(userId + "systemMessageId", -1);
	}

	/** 保存用户系统消息 */
	public final void saveSystemMessage(long userId, String data) {
		Editor editor = preferences.edit();
		editor.putString(userId + "systemMessage", data);
		editor.apply();
	}

	/** 获取用户系统消息 */
	public final String getSystemMessage(long userId) {
		return preferences.getString(userId + "systemMessage", "");
	}

	/** 保存地址信息 */
	public final void saveAddress(long userId, String data) {
		Editor editor = preferences.edit();
		editor.putString(userId + "address", data);
		editor.apply();
	}

	/** 获取地址信息 */
	public final String getAddress(long userId) {
		return preferences.getString(userId + "address", "");
	}

	/** 保存要素 */
	public final void saveElementList(long userId, String list) {
		Editor editor = preferences.edit();
		editor.putString(userId + "elementList", list);
		editor.apply();
	}

	/** 获取要素 */
	public final String getElementList(long userId) {
		return preferences.getString(userId + "elementList", "");
	}

	/** 保存怪物列表 */
	public final void saveMonsterList(long userId, String list) {
		Editor editor = preferences.edit();
		editor.putString(userId + "monsterList", list);
		editor.apply();
	}

	/** 是否第一次进入游戏 */
	public final boolean isFirstInGame(long userId) {
		// True until markNotFirstInGame writes false for this user.
		return preferences.getBoolean(userId + "FirstInGame", true);
	}

	/** 标记进入游戏 */
	public final void markNotFirstInGame(long userId) {
		Editor editor = preferences.edit();
		editor.putBoolean(userId + "FirstInGame", false);
		editor.apply();
	}

	/** 大刷新时间 */
	public final long getBigRefreshTime(long userId) {
		// Returns -1 when never saved.
		return preferences.getLong(userId + "BigRefreshTime", -1);
	}

	/** 大刷新时间 */
	public final void saveBigRefreshTime(long userId, long time) {
		Editor editor = preferences.edit();
		editor.putLong(userId + "BigRefreshTime", time);
		editor.apply();
	}

	/** 游戏元素素列表&消耗列表 */
	public final void saveGameMaterialData(long userId, String key,
			GameMaterialData gameMaterialData, Gson gson) {
		Editor editor = preferences.edit();
		// One apply stores two values: the current time under user id plus key, and the Gson JSON
		// under that same name plus "gameMaterialData". For example, user 7 with key "elem" writes
		// "7elem" and "7elemgameMaterialData", which getGameMaterialTime and getGameMaterialData
		// read.
		editor.putLong(userId + key, System.currentTimeMillis());
		editor.putString(userId + key + "gameMaterialData",
				gson.toJson(gameMaterialData));
		editor.apply();
	}

	/** 游戏元素列表&消耗列表缓存时间 */
	public final long getGameMaterialTime(long userId, String key) {
		// Returns -1 when the list was never cached. Otherwise it returns the millisecond time of
		// the last save, for comparing with the current time.
		return preferences.getLong(userId + key, -1);
	}

	/** 读取保存的游戏元素素列表&消耗列表数据 */
	public final String getGameMaterialData(long userId, String key) {
		return preferences.getString(userId + key + "gameMaterialData", "");
	}

	/** 保存战力排行版数据 */
	public final void saveGameRankData(long userId, String json) {
		Editor editor = preferences.edit();
		editor.putString(userId + "gameRankInfromationData", json);
		editor.apply();
	}

	/** 读取战力排行版数据 */
	public final String getGameRankData(long userId) {
		return preferences.getString(userId + "gameRankInfromationData", "");
	}

	/** 保存Boolean数据 */
	public final void saveBoolean(String key, boolean value) {
		Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	public final boolean getBoolean(String key) {
		// Returns false when the key was never written.
		return preferences.getBoolean(key, false);
	}

	/** 标记不是第一次战斗 */
	public final void markNotFirstInBattle(long userId) {
		Editor editor = preferences.edit();
		editor.putBoolean(userId + "writeFirstInBattleGame", false);
		editor.apply();
	}

	/** 是否是第一次战斗 */
	public final boolean isFirstInBattle(long userId) {
		// True until markNotFirstInBattle writes false for this user.
		return preferences.getBoolean(userId + "writeFirstInBattleGame", true);
	}

	/** 保存游戏玩家数据 */
	public final void saveGameUserData(GameUserData gameUserData) {
		// The key joins the player's own id with "writeGameUserData". Any exception, such as one
		// from a null argument, is printed and nothing is stored.
		try {
			Gson gson = new Gson();
			String data = gson.toJson(gameUserData, GameUserData.class);
			Editor editor = preferences.edit();
			editor.putString(gameUserData.getUserId() + "writeGameUserData",
					data);
			editor.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
