/*
 * ViewBinder for the goods view holder. bind() hands target, finder and source to a
 * MyGoodsViewHolderBinder, which is returned as the Unbinder.
 */
package com.dormelin.module.go.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalFragment$MyGoodsRecycleAdapter$VH_ViewBinder implements ViewBinder<PersonalFragment$MyGoodsRecycleAdapter$VH> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragment$MyGoodsRecycleAdapter$VH target, Object source) {
    return new MyGoodsViewHolderBinder<>(target, finder, source);
  }
}
