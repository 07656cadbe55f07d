/*
 * Completes an engine request: it hides the progress layout, and on a success reply commits the
 * copied fuel and crystal increments to the real materials, returns the raw reply as the response
 * extra with RESULT_OK and finishes the activity. Any other reply or a network failure shows a
 * toast and leaves the activity open.
 */
package com.dormelin.module.go;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.util.AppConfig;
import com.zhy.http.okhttp.callback.StringCallback;

final class UpdateEngineFinishCallback extends StringCallback {

    private UpdateEngineActivity activity;

    UpdateEngineFinishCallback(UpdateEngineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        String _response = (String) response;
        activity.mProgressLayout.setVisibility(View.GONE);
        if (_response.contains(AppConfig.SUCCESS_CODE)) {
            // Increments are taken from the copy objects only after success, so a failed request
            // leaves fuelMaterial and crystalMaterial as they were.
            activity.fuelMaterial.setQuantityInc(activity.fuelMaterialCopy.getQuantityInc());
            activity.crystalMaterial.setQuantityInc(activity.crystalMaterialCopy.getQuantityInc());
            Intent data = new Intent();
            data.putExtra("response", _response);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            ToastUtils.showToastRes(activity, R.string.data_error);
        }
    }

    @Override
    public final void onError(Request error, Exception e) {
        ToastUtils.showToastRes(activity, R.string.network_connect_fail);
        activity.mProgressLayout.setVisibility(View.GONE);
    }
}
