/*
 * ButterKnife binder for the shake reward list's view holder. The constructor finds three required
 * views by id in source and stores them in the holder, and unbind nulls them and lets go of the
 * holder.
 */
package com.dormelin.module.go.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

/**
 * 摇一摇奖励列表适配器绑定器
 */
public final class ShakeAwardViewHolderBinder<T extends ShakeAwardDialog$ShakeAwardAdapter$ViewHolder> implements Unbinder {

    private T target;

    public ShakeAwardViewHolderBinder(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup fails if the id is absent or the view is of another type.
        target.mIvItemGvGoods = finder.findRequiredViewAsType(source, R.id.iv_game_goods, "field 'mIvItemGvGoods'", ImageView.class);
        target.mTvItemGvCount = finder.findRequiredViewAsType(source, R.id.tv_game_goods_count, "field 'mTvItemGvCount'", TextView.class);
        target.mTvItemGvGoods = finder.findRequiredViewAsType(source, R.id.tv_game_goods_name, "field 'mTvItemGvGoods'", TextView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // Unbinding twice throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mIvItemGvGoods = null;
        target.mTvItemGvCount = null;
        target.mTvItemGvGoods = null;
        this.target = null;
    }
}
