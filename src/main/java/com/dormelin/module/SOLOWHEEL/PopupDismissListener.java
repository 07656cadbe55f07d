package com.dormelin.module.SOLOWHEEL;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
  /**
   * Dismissing the popup has no side effects.
   */
  @Override
  public final void onDismiss() {
  }
}
