package com.dormelin.module.SOLOWHEEL;

import com.dormelin.JavaBean.solowheel.CarTypeBean;

final class RankRefreshUiTask implements Runnable {
  
  private RankRefreshTask parent;
  
  RankRefreshUiTask(RankRefreshTask parent) {
    this.parent = parent;
  }
  
  @Override
  public final void run() {
    // Reloads the rank for the stored selectedCarType, which is an index into carType's list;
    // before the car types have come (or when there are none) there is nothing to reload.
    SoloWheelRankFragment fragment = this.parent.parent.fragment;
    if (fragment.carType != null && fragment.carType.getData() != null && !fragment.carType.getData().isEmpty())
      SoloWheelRankFragment.loadRankList(this.parent.parent.fragment, this.parent.parent.fragment.carType.getData().get(this.parent.parent.fragment.selectedCarType).getCarType());
    // Hides the pull-to-refresh spinner after the reload is issued.
    this.parent.parent.fragment.mRrlSolowheelRank.setRefreshing(false);
  }
}
