/*
 * Network callback for the rank fragment whose only action is to show the server's message text as
 * a toast when the call succeeds; start and finish do nothing.
 */
package com.dormelin.module.SOLOWHEEL;

import android.content.Context;

import com.dormelin.JavaBean.NodeMessage;
import com.dormelin.module.go.helper.ToastUtils;
import com.dormelin.util.network.NetworkCallback;

final class RankErrorCallback extends NetworkCallback {
  
  private SoloWheelRankFragment fragment;
  
  RankErrorCallback(SoloWheelRankFragment parent, Context context) {
    super(context);
    this.fragment = parent;
  }
  
  @Override
  public final void onStart() {
    
  }
  
  @Override
  public final void onFinish() {
    
  }
  
  @Override
  public final void onSuccess(String response, NodeMessage message) {
    ToastUtils.showToast(this.fragment.getActivity(), message.message);
  }
}
