/*
 * Finishes the engine screen after a server reply. The progress layout is hidden first in both
 * paths; a reply with the success code copies the quantity increments from fuelMaterialCopy and
 * crystalMaterialCopy into the live materials, then hands the reply back to the caller under the
 * response extra with RESULT_OK and closes. Other replies show a data error toast.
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

final class UpdateEngineResultCallback extends StringCallback {

    private UpdateEngineActivity activity;

    UpdateEngineResultCallback(UpdateEngineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        String _response = (String) response;
        activity.mProgressLayout.setVisibility(View.GONE);
        if (_response.contains(AppConfig.SUCCESS_CODE)) {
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
        // On failure the progress layout is hidden before the toast, and nothing is returned to
        // the caller.
        activity.mProgressLayout.setVisibility(View.GONE);
        ToastUtils.showToastRes(activity, R.string.network_connect_fail);
    }
}
