package com.dormelin.module.go;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same forwarding as the first listener. One instance serves each clickable view.
 */
final class AttackEngineClickListener3 extends DebouncingOnClickListener {
  private AttackEngineActivity activity;

  AttackEngineClickListener3(AttackEngineActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.onClick(view);
  }
}
