package com.dormelin.module.SOLOWHEEL;

import android.app.Activity;

final class RankRefreshTask implements Runnable {
  
  final RankRefreshListener parent;
  
  RankRefreshTask(RankRefreshListener parent) {
    this.parent = parent;
  }
  
  @Override
  public final void run() {
    try {
      // Waits one second off the UI thread. If interrupted, it still goes on to refresh.
      Thread.sleep(1000L);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    // Hands the reload to the UI thread while the fragment is still attached.
    Activity activity = this.parent.fragment.getActivity();
    if (activity != null) {
      activity.runOnUiThread(new RankRefreshUiTask(this));
    }
  }
}
