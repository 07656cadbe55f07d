package com.dormelin.module.go;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same forwarding as AttackEngineClickListener. One instance serves each clickable view.
 */
final class AttackEngineFireClickListener extends DebouncingOnClickListener {
  private AttackEngineActivity activity;

  AttackEngineFireClickListener(AttackEngineActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    this.activity.onClick(view);
  }
}
