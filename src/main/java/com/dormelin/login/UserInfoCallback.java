/*
 * Fills the load activity's userData from the user-info reply and keeps it in GamePreferences
 * under AppConfig.userName. A failed request loads the last saved user data, then reports
 * onUserInfoFinished. A successful one reports onUserInfoFinished first and parses afterwards.
 * With a code containing N and a data object, each present key is copied, the profile fields go
 * through WheelDataHelper and the result is saved; without data, the saved copy is loaded instead.
 */
package com.dormelin.login;

import okhttp3.Request;
import com.dormelin.module.SOLOWHEEL.device.WheelDataHelper;
import com.dormelin.util.AppConfig;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class UserInfoCallback extends JsonResponseCallback {
	private LoadActivity activity;
	
	UserInfoCallback(LoadActivity loadActivity) {
		activity = loadActivity;
	}
	
	@Override
    public void onError(Request arg0, Exception arg1) {
        GamePreferences gamePreferences = new GamePreferences(activity, AppConfig.userName);
        gamePreferences.loadUserData();
        LoadActivity.onUserInfoFinished(activity);
    }

    @Override
    public void onSuccess(JSONObject jObject) {
    	LoadActivity.onUserInfoFinished(activity);
        try {
            String code = jObject.getString("code");
            String message = jObject.getString("message");
            if(code.contains("N")) {
                jObject.toString();
                if(jObject.has("data")) {
                    JSONObject data = jObject.getJSONObject("data");
                    if(data.has("userName")) {
                        activity.userData.setUserName(data.getString("userName"));
                    }
                    if(data.has("userLevel")) {
                        // A userLevel that is not a number throws to the outer catch, so later
                        // fields stay unset and nothing is saved; only nextLevelPercent has its
                        // own fallback.
                        activity.userData.setUserLevel(data.getInt("userLevel"));
                    }
                    if(data.has("registerTime")) {
                        activity.userData.setRegisterTime(data.getString("registerTime"));
                    }
                    if(data.has("levelName")) {
                        activity.userData.setLevelName(data.getString("levelName"));
                    }
                    if(data.has("money")) {
                        activity.userData.setMoney(data.getInt("money"));
                    }
                    if(data.has("userId")) {
                        activity.userData.setUserId(data.getString("userId"));
                    }
                    try {
                        if(data.has("nextLevelPercent")) {
                            activity.userData.setNextLevelPercent(data.getDouble("nextLevelPercent"));
                        }
                    } catch(Exception e) {
                    	// Any parse failure, such as a non-numeric string, sets the percentage to
                    	// 0 instead of aborting the rest.
                    	activity.userData.setNextLevelPercent(0);
                    }
                    if(data.has("avatar")) {
                        // Each backslash-slash pair becomes one backslash, so "a\/b.png" becomes
                        // "a\b.png".
                        activity.userData.setAvatar(data.getString("avatar").replace("\\/", "\\"));
                    }
                    if(data.has("userType")) {
                        activity.userData.setUserType(data.getInt("userType"));
                    }
                    // The profile's fields (e-mail, phone, address, sex), as a profile save keeps them.
                    WheelDataHelper.updateUserInfo(activity, jObject);

                    GamePreferences gamePreferences = new GamePreferences(activity, AppConfig.userName);
                    // Reached only after every field read and the profile update have succeeded.
                    gamePreferences.saveUserData();
                } else {
                    GamePreferences gamePreferences = new GamePreferences(activity, AppConfig.userName);
                    gamePreferences.loadUserData();
                }
            } else if(code.contains("E")) {
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
   
    }
}
