/*
 * Binds the four views of a goods list row (icon, count, name and container) onto the view holder
 * through ButterKnife's Finder, and unbind clears them again.
 */
package com.dormelin.module.go.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * MyGoodsRecycleAdapter.VH的代码适配器
 */
public final class MyGoodsViewHolderBinder<T extends PersonalFragment$MyGoodsRecycleAdapter$VH> implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind checks it first, so a second call throws
   * IllegalStateException instead of passing silently.
   */
  private T target;

  public MyGoodsViewHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id makes the Finder throw, so the holder has no null view
    // field after construction.
    target.mIvGameGoods = finder.findRequiredViewAsType(source, R.id.iv_game_goods, "field 'mIvGameGoods'", ImageView.class);
    target.mTvGameGoodsCount = finder.findRequiredViewAsType(source, R.id.tv_game_goods_count, "field 'mTvGameGoodsCount'", TextView.class);
    target.mTvGameGoodsName = finder.findRequiredViewAsType(source, R.id.tv_game_goods_name, "field 'mTvGameGoodsName'", TextView.class);
    target.mLlPersonalGoods = finder.findRequiredViewAsType(source, R.id.ll_personal_goods, "field 'mLlPersonalGoods'", AutoLinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvGameGoods = null;
    target.mTvGameGoodsCount = null;
    target.mTvGameGoodsName = null;
    target.mLlPersonalGoods = null;

    this.target = null;
  }
}
