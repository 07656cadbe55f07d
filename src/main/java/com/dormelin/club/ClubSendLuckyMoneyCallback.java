/*
 * Handles the server's reply after the red-packet send screen submits. Every outcome re-enables
 * sendButton and restores its red colour so the user can try again. A success code parses "data"
 * into ClubSendData with the shared Gson, returns it as the "ClubSendData" extra with RESULT_OK,
 * and closes the screen. Any other code shows the server's message. A network failure or a
 * JSONException shows the generic request-failed toast.
 */
package com.dormelin.club;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.JavaBean.Socket.ClubSendData;
import com.dormelin.MyInformation.frame.SocketPacket;
import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送服务器返回处理
 * 
 */
final class ClubSendLuckyMoneyCallback extends JsonResponseCallback {
    /** 发送红包 界面 */
    private ClubSendLuckyMoneyActivity activity;

    /**
     * 构造函数
     * 
     * @param activity 发送红包 界面
     */
    ClubSendLuckyMoneyCallback(ClubSendLuckyMoneyActivity activity) {
        this.activity = activity;
    }

    /**
     * 请求失败
     */
    @Override
    public void onError(Request request, Exception exception) {
        Toast.makeText(activity, activity.getString(R.string.src_requestfail), Toast.LENGTH_SHORT)
                .show();
        // Re-enabling here lets the user resend after a network failure.
        activity.sendButton.setEnabled(true);
        activity.sendButton.setButtonColor(activity.getResources().getColor(R.color.luckymoney_red));
    }

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        activity.sendButton.setEnabled(true);
        activity.sendButton.setButtonColor(activity.getResources().getColor(R.color.luckymoney_red));
        try {
            // getString throws if code or message is missing. A failure toast follows.
            String success = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            jsonObject.toString();

            if (success.equals(AppConfig.SUCCESS_CODE)) { // 俱乐部 红包 发送成功
                Toast.makeText(activity, activity.getString(R.string.request_success), Toast.LENGTH_SHORT)
                        .show();
                // getString("data") throws JSONException when the field is absent. The catch then
                // shows the failure toast right after the success toast, and the screen stays
                // open.
                ClubSendData clubSendData = SocketPacket.getGson().fromJson(jsonObject.getString("data"),
                        ClubSendData.class);
                // The caller that started this screen for a result receives the sent packet
                // through this intent.
                Intent retIntent = new Intent();
                retIntent.putExtra("ClubSendData", clubSendData);
                // Activity与activity之间的值传递
                activity.setResult(Activity.RESULT_OK, retIntent);
                activity.finish();
            } else {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.src_requestfail), Toast.LENGTH_SHORT)
                    .show();
        }
    }

}
