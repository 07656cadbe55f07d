/*
 * Looks up a building-kind cell's image, name text and layout in the given source and stores them
 * in the holder's fields; unbind clears them again. Each lookup is required, so a layout missing
 * one of the ids fails at bind time, with the quoted field name in the message.
 */
package com.dormelin.module.go;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.zhy.autolayout.AutoRelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

/**
 * Binds a building-kind cell's views (ButterKnife 8 binder).
 */
public class BuildingChooseActivity$BuildingDirectionAdapter$ViewHolder_ViewBinding<T extends BuildingChooseActivity$BuildingDirectionAdapter$ViewHolder> implements Unbinder {
    protected T target;


    public BuildingChooseActivity$BuildingDirectionAdapter$ViewHolder_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mIvGameBuildingType = finder.findRequiredViewAsType(source, R.id.iv_game_building_type, "field 'mIvGameBuildingType'", ImageView.class);
        target.mTvGameBuildingTypeName = finder.findRequiredViewAsType(source, R.id.tv_game_building_type_name, "field 'mTvGameBuildingTypeName'", TextView.class);
        target.mRlGameBuildingType = finder.findRequiredViewAsType(source, R.id.rl_game_building_type, "field 'mRlGameBuildingType'", AutoRelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently, because target is cleared at the end
        // of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvGameBuildingType = null;
        target.mTvGameBuildingTypeName = null;
        target.mRlGameBuildingType = null;


        this.target = null;
    }
}
