/*
 * Binds GameStoreFragment's money row, balance text and goods RecyclerView from a source through
 * ButterKnife's Finder, and attaches a debounced StoreMoneyClickListener to the money row. unbind
 * clears those three fields, detaches that listener and nulls the target, so it succeeds once and
 * a second call throws IllegalStateException.
 */
package com.dormelin.module.go.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;
import com.zhy.autolayout.AutoLinearLayout;

public final class GameStoreFragmentBinder<T extends GameStoreFragment> implements Unbinder {
  private T target;

  /**
   * Same view as mLlGameStoreMoney, kept here because unbind nulls that field before it detaches
   * the click listener.
   */
  private View storeMoneyView;

  public GameStoreFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.ll_game_store_money, "field 'mLlGameStoreMoney' and method 'onClick'");
    target.mLlGameStoreMoney = finder.castView(view, R.id.ll_game_store_money, "field 'mLlGameStoreMoney'", AutoLinearLayout.class);
    storeMoneyView = view;
    view.setOnClickListener(new StoreMoneyClickListener(target));
    target.mTvGameStoreUserMoney = finder.findRequiredViewAsType(source, R.id.tv_game_store_user_money, "field 'mTvGameStoreUserMoney'", TextView.class);
    target.mRvGameStoreGood = finder.findRequiredViewAsType(source, R.id.rv_game_store_good, "field 'mRvGameStoreGood'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlGameStoreMoney = null;
    target.mTvGameStoreUserMoney = null;
    target.mRvGameStoreGood = null;

    storeMoneyView.setOnClickListener(null);
    storeMoneyView = null;

    this.target = null;
  }
}
