/*
 * Puts three required views from the layout into the car fragment's fields and clears them on
 * unbind; each lookup throws if its id is missing or the view has another type.
 */
package com.dormelin.module.SOLOWHEEL;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;
import com.dormelin.module.SOLOWHEEL.view.NoScrollViewPager;

public final class CarFragmentBinding<T extends CarFragment> implements Unbinder {
  private T target;

  public CarFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mViewPaper = finder.findRequiredViewAsType(source, R.id.view_paper, "field 'mViewPaper'", NoScrollViewPager.class);
    target.mStartIv = finder.findRequiredViewAsType(source, R.id.iv_start, "field 'mStartIv'", ImageView.class);
    target.mProgressLayout = finder.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", RelativeLayout.class);
  }

  @Override public final void unbind() {
    T target = this.target;
    // A second unbind fails here, because the target reference was dropped by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPaper = null;
    target.mStartIv = null;
    target.mProgressLayout = null;

    // Dropping the target is what marks this binding as used up.
    this.target = null;
  }
}
