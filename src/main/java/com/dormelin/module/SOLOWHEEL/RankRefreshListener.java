/*
 * Starts a background thread on swipe-to-refresh; RankRefreshTask waits a second there, then
 * reloads the rank list on the UI thread.
 */
package com.dormelin.module.SOLOWHEEL;

import android.support.v4.widget.SwipeRefreshLayout;

final class RankRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  
  final SoloWheelRankFragment fragment;
  
  RankRefreshListener(SoloWheelRankFragment parent) {
    this.fragment = parent;
  }

  @Override
  public final void onRefresh() {
    (new Thread(new RankRefreshTask(this))).start();
  }
}
