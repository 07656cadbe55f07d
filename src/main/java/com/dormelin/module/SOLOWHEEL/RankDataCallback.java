/*
 * Loads the rank list for the rank fragment: a successful response is parsed into the fragment's
 * rankList and pushed to its adapter, and the finish step stops the pull-to-refresh spinner.
 */
package com.dormelin.module.SOLOWHEEL;

import android.content.Context;

import com.dormelin.JavaBean.NodeMessage;
import com.dormelin.JavaBean.solowheel.CarRankListBean;
import com.dormelin.util.MyApplication;
import com.dormelin.util.network.NetworkCallback;

final class RankDataCallback extends NetworkCallback {
  
  private SoloWheelRankFragment fragment;
  
  RankDataCallback(SoloWheelRankFragment parent, Context context) {
    super(context);
    this.fragment = parent;
  }
  
  @Override
  public final void onStart() {
    
  }
  
  @Override
  public final void onFinish() {
    // The swipe layout is null once the view binding is unbound, so this check keeps a late finish
    // from failing.
    if (this.fragment.mRrlSolowheelRank != null)
      this.fragment.mRrlSolowheelRank.setRefreshing(false);
  }
  
  @Override
  public final void onSuccess(String response, NodeMessage message) {
    this.fragment.rankList = MyApplication.getInstance().gson.fromJson(response, CarRankListBean.class);
    if (this.fragment.rankAdapter != null) {
      this.fragment.rankAdapter.rankData = this.fragment.rankList;
      this.fragment.rankAdapter.notifyDataSetChanged();
    }
  }
}
