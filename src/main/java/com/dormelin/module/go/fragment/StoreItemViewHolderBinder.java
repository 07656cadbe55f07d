/*
 * Binds the four views of a store grid item (image, name, price and container) onto the view
 * holder through ButterKnife's Finder; unbind nulls them and then the target.
 */
package com.dormelin.module.go.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * StoreRecycleAdapter.ViewHolder的代码适配器
 */
public final class StoreItemViewHolderBinder<T extends GameStoreFragment$StoreRecycleAdapter$ViewHolder> implements Unbinder {
  private T target;

  public StoreItemViewHolderBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // The image is found by iv_game_goods, the same id the goods list row uses, so the store item
    // layout must define that id too.
    target.mIvItemGvGoods = finder.findRequiredViewAsType(source, R.id.iv_game_goods, "field 'mIvItemGvGoods'", ImageView.class);
    target.mTvItemGvName = finder.findRequiredViewAsType(source, R.id.tv_item_gv_name, "field 'mTvItemGvName'", TextView.class);
    target.mTvItemGvPrice = finder.findRequiredViewAsType(source, R.id.tv_item_gv_price, "field 'mTvItemGvPrice'", TextView.class);
    target.mLlGameStore = finder.findRequiredViewAsType(source, R.id.ll_game_store, "field 'mLlGameStore'", AutoLinearLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws rather than clearing twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvItemGvGoods = null;
    target.mTvItemGvName = null;
    target.mTvItemGvPrice = null;
    target.mLlGameStore = null;

    this.target = null;
  }
}
