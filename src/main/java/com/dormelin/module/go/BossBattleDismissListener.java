/*
 * Finishes the boss-battle activity whenever the dialog this listener is attached to is dismissed,
 * whatever closed it.
 */
package com.dormelin.module.go;

import android.content.DialogInterface;

final class BossBattleDismissListener implements DialogInterface.OnDismissListener {
  private BossBattleActivity activity;

  BossBattleDismissListener(BossBattleActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    this.activity.finish();
  }
}
