/*
 * Engine screen callback that only shows a network error toast on failure.
 */
package com.dormelin.module.go;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

final class UpdateEngineErrorCallback extends StringCallback {

    private UpdateEngineActivity activity;

    UpdateEngineErrorCallback(UpdateEngineActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is parsed or shown here, so any reply, success or not, leaves the activity
     * unchanged.
     */
    @Override
    public final void onResponse(Object response) {

    }

    @Override
    public final void onError(Request error, Exception e) {
        ToastUtils.showToastRes(activity, R.string.network_connect_fail);
    }
}
