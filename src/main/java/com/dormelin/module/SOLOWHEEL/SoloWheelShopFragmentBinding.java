/*
 * Binds the shop WebView into the fragment's field, failing if the layout lacks it, and nulls the
 * field on unbind.
 */
package com.dormelin.module.SOLOWHEEL;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

public final class SoloWheelShopFragmentBinding<T extends SoloWheelShopFragment> implements Unbinder {
  private T target;

  public SoloWheelShopFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mWvShop = finder.findRequiredViewAsType(source, R.id.wv_shop, "field 'mWvShop'", WebView.class);
  }

  @Override public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWvShop = null;

    // Clearing the target is what makes a second unbind throw.
    this.target = null;
  }
}
