/*
 * Handles the server reply to a profile update sent from MeFragment. On success the reply body is
 * parsed as JSON and passed to WheelDataHelper.updateUserInfo, then the server's message is shown
 * as a toast. Start and finish do nothing.
 */
package com.dormelin.module.SOLOWHEEL;

import android.content.Context;

import com.dormelin.JavaBean.NodeMessage;
import com.dormelin.module.SOLOWHEEL.device.WheelDataHelper;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.util.network.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ProfileUpdateCallback extends NetworkCallback {
    private MeFragment fragment;

    ProfileUpdateCallback(MeFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final void onSuccess(String nodeMessage, NodeMessage originMsg) {
        try {
            // If the body is not valid JSON, the exception is only logged and the toast below
            // still runs.
            WheelDataHelper.updateUserInfo(this.fragment.getActivity(), new JSONObject(nodeMessage));
        } catch (JSONException exc) {
            exc.printStackTrace();
        }

        ToastUtils.showToast(this.fragment.getActivity(), originMsg.message);
    }
}
