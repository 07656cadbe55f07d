package com.dormelin.module.go;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same forwarding as UpdateEngineClickListener. One instance serves each clickable view.
 */
final class UpdateEngineUnloadClickListener extends DebouncingOnClickListener {
  private UpdateEngineActivity activity;

  UpdateEngineUnloadClickListener(UpdateEngineActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.onClick(view);
  }
}
