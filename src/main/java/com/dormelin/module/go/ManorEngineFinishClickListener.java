/*
 * Debounced click handler for the engine finish image. It passes the clicked view to
 * ManorActivity.onClick, so that method can tell which view was tapped.
 */
package com.dormelin.module.go;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ManorEngineFinishClickListener extends DebouncingOnClickListener {
  private ManorActivity activity;

  ManorEngineFinishClickListener(ManorActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick(view);
  }
}
