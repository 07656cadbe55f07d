package com.dormelin.module.go;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dormelin.JavaBean.NodeMessage;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.MaterialSyncUtils;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.util.AppConfig;
import com.dormelin.util.MyApplication;
import com.dormelin.util.TokenEncoder;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * Handles the reply to a building submission. Success returns the response to the caller as the
 * addLandBuilding extra, deducts the price from the synced material amounts and finishes the
 * activity. Failure shows the server's message, or a fixed network error if the request itself
 * failed.
 */
final class BuildingSubmitCallback extends StringCallback {
  private BuildingChooseActivity activity;

  BuildingSubmitCallback(BuildingChooseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onError(okhttp3.Request request, Exception e) {
    // A request failure hides the progress and shows a fixed string resource, because no server
    // message is available.
    this.activity.mProgressLayout.setVisibility(View.GONE);
    ToastUtils.showToastRes(this.activity, R.string.network_connect_fail);
  }

  @Override
  public final void onResponse(String response) {
    this.activity.mProgressLayout.setVisibility(View.GONE);
    if (response.contains(AppConfig.SUCCESS_CODE)) {
      Intent intentS = new Intent();
      intentS.putExtra("addLandBuilding", response);
      // The amount passed is the negated result of TokenEncoder.toInt on formattedPrice; a result
      // of 30 is synced as -30.
      MaterialSyncUtils.syncMaterialAmount(activity.userData,
          MyApplication.getInstance().socketMaterialMap, activity.resourceMaterial, 0 -
              TokenEncoder.toInt(activity.formattedPrice));
      this.activity.setResult(Activity.RESULT_OK, intentS);
      this.activity.finish();
    } else {
      // A response without the success code is parsed as NodeMessage, and its message text is
      // shown.
      NodeMessage nodeMessage =
          this.activity.gson.fromJson(response, NodeMessage.class);
      ToastUtils.showToast(this.activity, nodeMessage.message);
    }
  }
}
