/*
 * Handles the server's reply to a mute change: the progress layout is hidden on every reply, and
 * only a success code moves the mute toggle to the requested state.
 */
package com.dormelin.club;

import android.view.View;

import com.android.volley.Response;
import com.dormelin.JavaBean.ResponseBean;
import com.dormelin.util.AppConfig;

/**
 * 群消息免打扰设置回调监听器
 *
 */
final class DisturbToggleResponseListener implements Response.Listener {
    private ClubDetailActivity activity;
    /**
     * The toggle state that was requested when the request was sent.
     */
    private boolean checked;

    DisturbToggleResponseListener(ClubDetailActivity activity, boolean checked) {
        this.activity = activity;
        this.checked = checked;
    }

    @Override
    public final void onResponse(Object respo) {
        ResponseBean response = (ResponseBean) respo;
        activity.progressLayout.setVisibility(View.GONE);
        if (response.getCode().equals(AppConfig.SUCCESS_CODE)) {//请求成功，获取服务器返回数据
            activity.muteToggle.setChecked(checked);
        }
    }
}
