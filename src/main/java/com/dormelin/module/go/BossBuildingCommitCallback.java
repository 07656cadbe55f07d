/*
 * Handles the server reply to a boss building commit. The progress overlay is hidden on both
 * success and failure. A body containing the success code closes the activity with RESULT_OK; any
 * other body is parsed as a NodeMessage and its message is shown as a toast.
 */
package com.dormelin.module.go;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.dormelin.JavaBean.NodeMessage;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.util.AppConfig;
import com.dormelin.util.network.NetworkCallback;

final class BossBuildingCommitCallback extends NetworkCallback {

    private CommitBossBuildingActivity activity;

    BossBuildingCommitCallback(CommitBossBuildingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseInfo, NodeMessage result) {
        activity.mProgressLayout.setVisibility(android.view.View.GONE);
        // Success is judged by a substring match on the raw body, not by parsing it, so any reply
        // that contains the code counts as success.
        if (responseInfo.contains(AppConfig.SUCCESS_CODE)) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            Gson gson = new Gson();
            NodeMessage nodeMessage = gson.fromJson(responseInfo, NodeMessage.class);
            ToastUtils.showToast(activity, nodeMessage.message);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure() {
        activity.mProgressLayout.setVisibility(android.view.View.GONE);
    }
}
