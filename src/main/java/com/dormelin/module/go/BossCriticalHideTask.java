/*
 * Hides the boss critical label 200 ms after the critical animation ends. The delay runs on a
 * background thread, and the visibility change in onPostExecute runs on the main thread.
 */
package com.dormelin.module.go;

import android.os.AsyncTask;
import android.view.View;

final class BossCriticalHideTask extends AsyncTask<Void, Void, Void> {
  private BossCriticalAnimationListener outerListener;

  BossCriticalHideTask(BossCriticalAnimationListener listener) {
    this.outerListener = listener;
  }

  @Override
  protected final Void doInBackground(Void... params) {
    try {
      Thread.sleep(200L);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  protected final void onPostExecute(Void result) {
    super.onPostExecute(result);
    // GONE also frees the label's layout space until onAnimationStart makes it visible again.
    this.outerListener.activity.tvBattleBossCritical.setVisibility(View.GONE);
  }
}
