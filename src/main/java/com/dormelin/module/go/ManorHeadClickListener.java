/*
 * Debounced click handler for the manor head image. It passes the clicked view to
 * ManorActivity.onClick, the method shared by every manor click listener.
 */
package com.dormelin.module.go;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ManorHeadClickListener extends DebouncingOnClickListener {
  private ManorActivity activity;

  ManorHeadClickListener(ManorActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick(view);
  }
}
