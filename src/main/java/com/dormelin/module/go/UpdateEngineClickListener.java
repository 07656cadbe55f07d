/*
 * Forwards a click, after ButterKnife's debouncing of rapid repeats, to
 * UpdateEngineActivity.onClick with the clicked view.
 */
package com.dormelin.module.go;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class UpdateEngineClickListener extends DebouncingOnClickListener {
  private UpdateEngineActivity activity;

  UpdateEngineClickListener(UpdateEngineActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.onClick(view);
  }
}
