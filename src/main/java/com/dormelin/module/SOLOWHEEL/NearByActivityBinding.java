/*
 * Binds the back button of a NearByGoogleMapActivity into its mBackBtn field and routes its clicks
 * to the activity's onClick; unbind undoes both and clears the held references.
 */
package com.dormelin.module.SOLOWHEEL;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

public final class NearByActivityBinding<T extends NearByGoogleMapActivity> implements Unbinder {
  
  private T target;
  
  private View view;
  
  public NearByActivityBinding(T target, Finder finder, Object source) {
    this.target = target;
    View view = finder.findRequiredView(source, R.id.backBtn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = finder.castView(view, R.id.backBtn, "field 'mBackBtn'", ImageButton.class);
    this.view = view;
    view.setOnClickListener(new NearByBackClickListener(target));
  }
  
  @Override
  public final void unbind() {
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // fields.
    if (this.target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target.mBackBtn = null;
    this.view.setOnClickListener(null);
    this.view = null;
    this.target = null;
  }
}
