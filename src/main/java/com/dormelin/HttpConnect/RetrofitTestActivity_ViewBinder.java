/*
 * ButterKnife entry point for RetrofitTestActivity. bind creates a
 * RetrofitTestActivity_ViewBinding that fills the activity's annotated view fields from the source
 * and returns it as the Unbinder.
 */
package com.dormelin.HttpConnect;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class RetrofitTestActivity_ViewBinder implements ViewBinder<RetrofitTestActivity> {
  @Override public Unbinder bind(Finder finder, RetrofitTestActivity target, Object source) {
    return new RetrofitTestActivity_ViewBinding<>(target, finder, source);
  }
}
