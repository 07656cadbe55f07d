/*
 * Debounced click handler bound to the autoRelativeLayout_4 view. It passes that view to
 * ManorActivity.onClick, the method shared by every manor click listener.
 */
package com.dormelin.module.go;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ManorLayout4ClickListener extends DebouncingOnClickListener {
  private ManorActivity activity;

  ManorLayout4ClickListener(ManorActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick(view);
  }
}
