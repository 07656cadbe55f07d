/*
 * Handles the server's reply to a create-club request sent from AddClubActivity. Both outcomes
 * first hide the activity's loading view. Two cases each post RefreshClubEvent and
 * RefreshClubDetailEvent on the default EventBus and then finish the activity: a failed request,
 * and a reply whose code equals AppConfig.SUCCESS_CODE. Only the success case also shows a toast.
 */
package com.dormelin.club;

import android.view.View;
import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.eventbus.RefreshClubDetailEvent;
import com.dormelin.eventbus.RefreshClubEvent;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加俱乐部Callback
 * 
 */
final class AddClubCallback extends JsonResponseCallback  {
    /** 创建俱乐部Activity */
    private AddClubActivity activity;

    /**
     * 构造函数
     * 
     * @param activity 创建俱乐部Activity
     */
    AddClubCallback(AddClubActivity activity) {
        this.activity = activity;
    }

    /**
     * 请求失败
     */
    @Override
    public void onError(Request request, Exception exception) {
        // A failed request takes the same refresh-and-close path as a successful one, but shows no
        // toast.
        activity.loadingView.setVisibility(View.GONE);
        // 刷新俱乐部列表 和 俱乐部详情
        EventBus.getDefault().post(new RefreshClubEvent(""));
        EventBus.getDefault().post(new RefreshClubDetailEvent(""));
        activity.finish();
    }

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        activity.loadingView.setVisibility(View.GONE);
        try {
            // getString throws JSONException if "code" or "message" is absent. The catch only logs
            // it, so the loading view is hidden but the screen stays open with no message.
            String success = jsonObject.getString("code");
            // A refusal shows the server's message and keeps the screen open.
            String message = jsonObject.getString("message");
            jsonObject.toString();

            if (success.equals(AppConfig.SUCCESS_CODE)) { // 添加成功
                // 刷新俱乐部列表 和 俱乐部详情
                EventBus.getDefault().post(new RefreshClubEvent(""));
                EventBus.getDefault().post(new RefreshClubDetailEvent(""));
                // finish() runs before the toast is built, and the toast still uses this activity
                // as its context.
                activity.finish();
                Toast.makeText(activity, R.string.submit_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.toString();
            e.printStackTrace();
        }
    }

}
