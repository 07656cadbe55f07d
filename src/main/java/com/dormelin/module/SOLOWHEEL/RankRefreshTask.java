package com.dormelin.module.SOLOWHEEL;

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
    // Hands the reload to the UI thread.
    this.parent.fragment.getActivity().runOnUiThread(new RankRefreshUiTask(this));
  }
}
