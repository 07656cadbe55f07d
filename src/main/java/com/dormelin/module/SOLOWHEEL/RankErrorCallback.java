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
  public final void onEmpty() {
    
  }
  
  @Override
  public final void onRequestEnd() {
    
  }
  
  @Override
  public final void onResponse(String response, NodeMessage message) {
    // Shows the server's message text from the NodeMessage.
    ToastUtils.showToast(this.fragment.getActivity(), message.message);
  }
}
