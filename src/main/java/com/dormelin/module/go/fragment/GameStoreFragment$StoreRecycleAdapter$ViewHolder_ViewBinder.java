/*
 * ButterKnife binder for the store tile holder: bind passes the target, finder and source to a new
 * StoreItemViewHolderBinder and returns it as the Unbinder that can release the bound views.
 */
package com.dormelin.module.go.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GameStoreFragment$StoreRecycleAdapter$ViewHolder_ViewBinder implements ViewBinder<GameStoreFragment$StoreRecycleAdapter$ViewHolder> {
  @Override public Unbinder bind(Finder finder, GameStoreFragment$StoreRecycleAdapter$ViewHolder target, Object source) {
    return new StoreItemViewHolderBinder<>(target, finder, source);
  }
}
