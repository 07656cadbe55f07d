/*
 * Binds the back button to the activity's field and sends its clicks, debounced, to the activity's
 * onClick; unbind undoes both.
 */
package com.dormelin.module.SOLOWHEEL;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

public final class CompanyProfileActivityBinding<T extends CompanyProfileActivity> implements Unbinder {
  private T target;

  private View backBtnView;

  public CompanyProfileActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.backBtn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = finder.castView(view, R.id.backBtn, "field 'mBackBtn'", ImageButton.class);
    // Kept so unbind can remove the listener after the target's field is cleared.
    backBtnView = view;
    view.setOnClickListener(new BackButtonClickListener(target));
  }

  @Override public final void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackBtn = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;

    this.target = null;
  }
}
