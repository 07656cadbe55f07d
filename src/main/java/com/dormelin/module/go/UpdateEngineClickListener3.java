package com.dormelin.module.go;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same forwarding as the first listener. One instance serves each clickable view.
 */
final class UpdateEngineClickListener3 extends DebouncingOnClickListener {
  private UpdateEngineActivity activity;

  UpdateEngineClickListener3(UpdateEngineActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.onClick(view);
  }
}
