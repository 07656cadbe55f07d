/*
 * Waits 100 ms on a background thread, then calls BossBattleActivity.showBossGuide from
 * onPostExecute, which AsyncTask runs on the main thread.
 */
package com.dormelin.module.go;

import android.os.AsyncTask;

final class BossBattleDelayTask extends AsyncTask<Void, Void, Void> {
  private BossBattleActivity activity;

  BossBattleDelayTask(BossBattleActivity activity) {
    this.activity = activity;
  }

  @Override
  protected final Void doInBackground(Void... params) {
    try {
      Thread.sleep(100L);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  protected final void onPostExecute(Void result) {
    super.onPostExecute(result);
    BossBattleActivity.showBossGuide(this.activity);
  }
}
