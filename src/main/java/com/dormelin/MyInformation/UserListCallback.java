package com.dormelin.MyInformation;

import android.content.Context;

import okhttp3.Request;
import com.dormelin.JavaBean.newApp.UserHonorListBean;
import com.dormelin.JavaBean.newApp.UserTaskListBean;
import com.dormelin.eventbus.NewInfomationEvent;
import com.dormelin.util.AppConfig;
import com.dormelin.util.GamePreferences;
import com.dormelin.util.network.JsonResponseCallback;
import com.google.gson.Gson;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Reply to the "Me" tab's honor (event 1) or task (event 2) list request: the reply is kept in the
 * user's GamePreferences under "userHonorList" or "userTaskList", where LoadDataTask reads it,
 * becomes AppConfig's list, and the event makes the tab show it.
 */
final class UserListCallback extends JsonResponseCallback {
    private final Context context;
    private final String key;
    private final int eventType;

    UserListCallback(Context context, String key, int eventType) {
        this.context = context;
        this.key = key;
        this.eventType = eventType;
    }

    @Override
    public void onError(Request request, Exception e) {
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (!response.optString("code").contains("N") || context == null) {
            return;
        }
        String json = response.toString();
        new GamePreferences(context, AppConfig.userName).saveUserList(key, json);
        if (eventType == 1) {
            AppConfig.userHonorList = new Gson().fromJson(json, UserHonorListBean.class);
        } else {
            AppConfig.userTaskList = new Gson().fromJson(json, UserTaskListBean.class);
        }
        EventBus.getDefault().post(new NewInfomationEvent(eventType));
    }
}
