/*
 * Finds BuildingChooseActivity's views in the given source and stores them in its fields. Clicks
 * on the back icon and the use button go to the activity's onClick, which tells them apart by view
 * id. The two clickable views are also kept here so that unbind can detach their listeners. unbind
 * then clears every field and may run only once.
 */
package com.dormelin.module.go;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

/**
 * Binds BuildingChooseActivity's views and click handler (ButterKnife 8 binder).
 */
public class BuildingChooseActivity_ViewBinding<T extends BuildingChooseActivity> implements Unbinder {
    protected T target;

    private View viewiv_game_manor_building_back;
    private View viewbt_game_build_use;

    public BuildingChooseActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The view is found as a plain View first, so the same object can get the click listener
        // and be kept for unbind; it is then cast for the field.
        view = finder.findRequiredView(source, R.id.iv_game_manor_building_back, "field 'mIvGameManorBuildingBack' and method 'onClick'");
        target.mIvGameManorBuildingBack = finder.castView(view, R.id.iv_game_manor_building_back, "field 'mIvGameManorBuildingBack'", ImageView.class);
        viewiv_game_manor_building_back = view;
        // DebouncingOnClickListener lets one click through and ignores further clicks until the
        // main thread has moved on, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_game_build_use, "field 'mBtGameBuildUse' and method 'onClick'");
        target.mBtGameBuildUse = finder.castView(view, R.id.bt_game_build_use, "field 'mBtGameBuildUse'", Button.class);
        viewbt_game_build_use = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining views take no clicks; they are only found, checked for type and stored.
        target.mGvGameManorBuildingDirection = finder.findRequiredViewAsType(source, R.id.gv_game_manor_building_direction, "field 'mGvGameManorBuildingDirection'", GridView.class);
        target.mTvGameBuildName = finder.findRequiredViewAsType(source, R.id.tv_game_build_name, "field 'mTvGameBuildName'", TextView.class);
        target.mTvGameBuildDescription = finder.findRequiredViewAsType(source, R.id.tv_game_build_description, "field 'mTvGameBuildDescription'", TextView.class);
        target.mTvGameBuildOwnerMoney = finder.findRequiredViewAsType(source, R.id.tv_game_build_owner_money, "field 'mTvGameBuildOwnerMoney'", TextView.class);
        target.mTvGameBuildNeedMoney = finder.findRequiredViewAsType(source, R.id.tv_game_build_need_money, "field 'mTvGameBuildNeedMoney'", TextView.class);
        target.mTvBuildingIncomeLevel = finder.findRequiredViewAsType(source, R.id.tv_building_income_level, "field 'mTvBuildingIncomeLevel'", TextView.class);
        target.mProgressLayout = finder.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second call, since target is set to null at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvGameManorBuildingBack = null;
        target.mGvGameManorBuildingDirection = null;
        target.mTvGameBuildName = null;
        target.mTvGameBuildDescription = null;
        target.mTvGameBuildOwnerMoney = null;
        target.mTvGameBuildNeedMoney = null;
        target.mBtGameBuildUse = null;
        target.mTvBuildingIncomeLevel = null;
        target.mProgressLayout = null;

        // The listeners are removed so the views no longer hold the anonymous listeners, which
        // reference the activity.
        viewiv_game_manor_building_back.setOnClickListener(null);
        viewiv_game_manor_building_back = null;
        viewbt_game_build_use.setOnClickListener(null);
        viewbt_game_build_use = null;

        this.target = null;
    }
}
