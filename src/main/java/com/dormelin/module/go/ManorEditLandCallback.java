/*
 * Handles the server reply after land defense is edited. When the reply contains the success code,
 * it parses the JSON with the activity's Gson, stores the new user defense info on
 * ManorActivity_for_test and refreshes the avatar and user name.
 */
package com.dormelin.module.go;

import com.dormelin.JavaBean.game.GameEditLandDefenseData;
import com.dormelin.ble.R;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.util.AppConfig;
import com.zhy.http.okhttp.callback.StringCallback;

final class ManorEditLandCallback extends StringCallback {
  private ManorActivity_for_test activity;

  ManorEditLandCallback(ManorActivity_for_test activity){
    this.activity = activity;
  }

  @Override
  public final void onResponse(Object result) {
    String response = (String) result;
    if (response.contains(AppConfig.SUCCESS_CODE)) {
      GameEditLandDefenseData bean = activity.gson.fromJson(response, GameEditLandDefenseData.class);
      activity.userDefenseInfo = bean.getData().getUserDefenseInfo();
      // 更新用户头像及名字.
      activity.setManorHead(bean.getData().getAvatar(),bean.getData().getUserName());
    }
  }

  @Override
  public final void onError(okhttp3.Request request, Exception e) {
    // A failure only shows a toast, so the activity's stored defense info keeps its earlier value.
    ToastUtils.showToastRes(activity,R.string.network_connect_fail);
  }
}
