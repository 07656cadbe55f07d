/*
 * Forwards a click, after ButterKnife's debouncing of rapid repeats, to
 * AttackEngineActivity.onClick with the clicked view.
 */
package com.dormelin.module.go;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AttackEngineClickListener extends DebouncingOnClickListener {
  private AttackEngineActivity activity;

  AttackEngineClickListener(AttackEngineActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.onClick(view);
  }
}
