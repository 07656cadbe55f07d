/*
 * Network callback for a request started from AttackEngineActivity: a successful response is
 * ignored, and only a failed request is reported, as a toast that the connection failed.
 */
package com.dormelin.module.go;

import com.dormelin.ble.R;
import com.dormelin.module.go.helper.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

final class AttackEngineErrorCallback extends StringCallback {
    private AttackEngineActivity activity;

    AttackEngineErrorCallback(AttackEngineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {

    }

    @Override
    public final void onError(okhttp3.Request request, Exception e) {
        ToastUtils.showToastRes(activity, R.string.network_connect_fail);
    }
}
