/*
 * ButterKnife binder for the upgrade building dialog's view holder. The constructor finds six
 * required views by id in source and stores them in the holder's fields. unbind sets all of them
 * back to null and lets go of the holder, so each binder can be unbound only once.
 */
package com.dormelin.module.go.view;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

/**
 * 升级建筑对话框绑定器
 */
public final class UpgradeLandBuildingViewHolderBinder<T extends UpgradeLandBuildingDialog$ViewHolder> implements Unbinder {

    private T target;

    public UpgradeLandBuildingViewHolderBinder(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup fails if the id is missing or the view is not of the given type, and the
        // quoted field name goes into that error.
        target.mTvGameBuildName = finder.findRequiredViewAsType(source, R.id.tv_game_build_name, "field 'mTvGameBuildName'", TextView.class);
        target.mTvGameBuildDescription = finder.findRequiredViewAsType(source, R.id.tv_game_build_description, "field 'mTvGameBuildDescription'", TextView.class);
        target.mTvGameBuildNeedMoney = finder.findRequiredViewAsType(source, R.id.tv_game_build_need_money, "field 'mTvGameBuildNeedMoney'", TextView.class);
        target.mTvGameBuildOwnerMoney = finder.findRequiredViewAsType(source, R.id.tv_game_build_owner_money, "field 'mTvGameBuildOwnerMoney'", TextView.class);
        target.mTvGameBuildNextIncome = finder.findRequiredViewAsType(source, R.id.tv_game_build_next_income, "field 'mTvGameBuildNextIncome'", TextView.class);
        target.mBtGameBuildUse = finder.findRequiredViewAsType(source, R.id.bt_game_build_use, "field 'mBtGameBuildUse'", Button.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTvGameBuildName = null;
        target.mTvGameBuildDescription = null;
        target.mTvGameBuildNeedMoney = null;
        target.mTvGameBuildOwnerMoney = null;
        target.mTvGameBuildNextIncome = null;
        target.mBtGameBuildUse = null;
        this.target = null;
    }
}
