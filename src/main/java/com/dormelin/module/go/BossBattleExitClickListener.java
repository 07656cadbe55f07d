/*
 * Forwards a debounced click on the exit button to BossBattleActivity.onClick(), dropping the
 * clicked view because that method takes no argument.
 */
package com.dormelin.module.go;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BossBattleExitClickListener extends DebouncingOnClickListener {
  private BossBattleActivity activity;

  BossBattleExitClickListener(BossBattleActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.onClick();
  }
}
