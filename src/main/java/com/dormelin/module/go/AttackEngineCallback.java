/*
 * Handles the server reply to an attack request started from AttackEngineActivity. Both outcomes
 * first hide the activity's progress layer. A reply holding the success code is returned to the
 * caller together with the energy value, while a network failure only shows a toast.
 */
package com.dormelin.module.go;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dormelin.ble.R;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.util.AppConfig;
import com.zhy.http.okhttp.callback.StringCallback;

final class AttackEngineCallback extends StringCallback {
  private AttackEngineActivity activity;
  private int energyValue;

  AttackEngineCallback(AttackEngineActivity activity,int energyValue){
    this.activity = activity;
    this.energyValue = energyValue;
  }

  @Override
  public final void onResponse(Object result) {
    String response = (String) result;
    activity.mProgressLayout.setVisibility(View.GONE);
    // This is a substring test, so the code anywhere in the body counts. Any other reply does
    // nothing more, and the screen stays open.
    if (response.contains(AppConfig.SUCCESS_CODE)) {
      // 攻打成功.
      Intent intent = new Intent();
      intent.putExtra("response", response);
      intent.putExtra("energyValue", energyValue);
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
    }
  }

  @Override
  public final void onError(okhttp3.Request request, Exception e) {
    activity.mProgressLayout.setVisibility(View.GONE);
    ToastUtils.showToastRes(activity,R.string.network_connect_fail);

  }
}
