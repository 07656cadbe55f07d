/*
 * Loads the full land detail reply into ManorActivity_for_test. It hides the loading layer, parses
 * the JSON into activity.landDetail, then refreshes the defense info, avatar, name and base
 * section. A network failure hides the layer and shows a toast.
 */
package com.dormelin.module.go;

import android.view.View;
import android.widget.Toast;

import com.dormelin.JavaBean.game.GameAllLandDetail;
import com.dormelin.ble.R;
import com.zhy.http.okhttp.callback.StringCallback;

final class ManorLandDetailCallback extends StringCallback {
  private ManorActivity_for_test activity;
  
  ManorLandDetailCallback(ManorActivity_for_test activity){
    this.activity = activity;
  }
  
  @Override
  public final void onResponse(Object result) {
    String response = (String) result;
    // 关闭加载动画.
    activity.mProgressLayout.setVisibility(View.GONE);
    // Only a body containing this literal code is parsed. Any other reply leaves the screen as it
    // was, apart from the hidden loading layer.
    if (response.contains("N00000")) {
      // 解析服务器返回数据.
      activity.landDetail = activity.gson.fromJson(response,GameAllLandDetail.class);
      // landDetail is assigned before this check, so on a null result the activity keeps null and
      // nothing is refreshed.
      if (activity.landDetail == null || activity.landDetail.getData() == null) {
        return;
      }
      // 获取用户防守信息.
      activity.userDefenseInfo = activity.landDetail.getData().getUserDefenseInfo();
      // 更新用户头像及名字.
      activity.setManorHead(activity.landDetail.getData().getAvatar(),activity.landDetail.getData().getUserName());
      // 用户个人信息不为空,更新界面信息;为空,隐藏个人信息版块.
      if (activity.landDetail.getData().getUserBuildingInfo() != null) {
        // The button label is set in both branches, so it always matches whether building info
        // exists.
        activity.mBtManorUpdateBuilding.setText("升级基地");
        activity.upDateManorBuild(activity.landDetail.getData().getUserBuildingInfo());
      }else {
        activity.mBtManorUpdateBuilding.setText("建立基地");
        activity.mLlManorBuid.setVisibility(View.GONE);
      }
    }
  }
  
  @Override
  public final void onError(okhttp3.Request request, Exception e) {
    activity.mProgressLayout.setVisibility(View.GONE);
    Toast.makeText(activity, activity.getString(R.string.network_connect_fail), Toast.LENGTH_SHORT).show();
  }
}
