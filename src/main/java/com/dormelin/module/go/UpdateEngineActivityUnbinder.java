/*
 * Binds the engine upgrade screen's views into fields of UpdateEngineActivity and wires its five
 * clickable views, then clears both on unbind. Views that get a click handler are found as plain
 * Views, cast into the field, remembered in a field of this class and given a debounced listener
 * of their own class. The others are looked up directly with their type. unbind nulls every bound
 * field, then removes each listener and forgets the remembered views, and finally clears target so
 * a second unbind throws.
 */
package com.dormelin.module.go;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;
import com.dormelin.module.go.view.EngineFuelView;
import com.dormelin.module.go.view.EngineShapeView;
import com.dormelin.module.go.view.RepeatingButton;
import com.meg7.widget.CircleImageView;
import com.zhy.autolayout.AutoRelativeLayout;

public final class UpdateEngineActivityUnbinder<T extends UpdateEngineActivity> implements Unbinder {
    private T target;
    /**
     * These five views are held only so unbind can reach them after the activity's fields are
     * nulled; each matches one listener set in the constructor.
     */
    private View backView;
    private View placeView;
    private View unloadView;
    private View updateView;
    private View inputView;

    public UpdateEngineActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Each required lookup fails with its quoted description if the layout lacks the id or the
        // view is of another type, so a layout change must keep these ids and types.
        view = finder.findRequiredView(source, R.id.iv_game_manor_building_back, "field 'mIvGameManorBuildingBack' and method 'onClick'");
        target.mIvGameManorBuildingBack = finder.castView(view, R.id.iv_game_manor_building_back, "field 'mIvGameManorBuildingBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new UpdateEngineBackClickListener(target));
        view = finder.findRequiredView(source, R.id.bt_game_engine_place, "field 'mBtGameEnginePlace' and method 'onClick'");
        target.mBtGameEnginePlace = finder.castView(view, R.id.bt_game_engine_place, "field 'mBtGameEnginePlace'", Button.class);
        placeView = view;
        // The place button's listener is UpdateEngineClickListener; back, unload, update and input
        // each use their own listener class built from the same target.
        view.setOnClickListener(new UpdateEngineClickListener(target));
        view = finder.findRequiredView(source, R.id.bt_game_engine_unload, "field 'mBtGameEngineUnload' and method 'onClick'");
        target.mBtGameEngineUnload = finder.castView(view, R.id.bt_game_engine_unload, "field 'mBtGameEngineUnload'", Button.class);
        unloadView = view;
        view.setOnClickListener(new UpdateEngineUnloadClickListener(target));
        target.mTvGameEngineCrystalCount = finder.findRequiredViewAsType(source, R.id.tv_game_engine_crystal_count, "field 'mTvGameEngineCrystalCount'", TextView.class);

        //空间引擎大图 mIvManorEngineHead
        target.mIvManorEngineHead = finder.findRequiredViewAsType(source, R.id.iv_manor_engine_head, "field 'mIvManorEngineHead'", CircleImageView.class);
        target.mIvGameEngineShape = finder.findRequiredViewAsType(source, R.id.iv_game_engine_shape, "field 'mIvGameEngineShape'", EngineShapeView.class);
        target.mActivityUpdateSpaceEngine = finder.findRequiredViewAsType(source, R.id.activity_update_space_engine, "field 'mActivityUpdateSpaceEngine'", AutoRelativeLayout.class);
        target.mEfvGameEngineValue = finder.findRequiredViewAsType(source, R.id.efv_game_engine_value, "field 'mEfvGameEngineValue'", EngineFuelView.class);
        view = finder.findRequiredView(source, R.id.bt_game_engine_update, "field 'mBtGameEngineUpdate' and method 'onClick'");
        target.mBtGameEngineUpdate = finder.castView(view, R.id.bt_game_engine_update, "field 'mBtGameEngineUpdate'", Button.class);
        updateView = view;
        view.setOnClickListener(new UpdateEngineUpdateClickListener(target));
        view = finder.findRequiredView(source, R.id.bt_game_engine_input, "field 'mBtGameEngineInput' and method 'onClick'");
        // The input button is bound as a RepeatingButton, so the layout view must be that type for
        // the cast to succeed.
        target.mBtGameEngineInput = finder.castView(view, R.id.bt_game_engine_input, "field 'mBtGameEngineInput'", RepeatingButton.class);
        inputView = view;
        view.setOnClickListener(new UpdateEngineInputClickListener(target));
        target.mTvGameMyCrystal = finder.findRequiredViewAsType(source, R.id.tv_game_my_crystal, "field 'mTvGameMyCrystal'", TextView.class);
        target.mTvGameEngineFuel = finder.findRequiredViewAsType(source, R.id.tv_game_engine_fuel, "field 'mTvGameEngineFuel'", TextView.class);
        target.mTvGameMyFuel = finder.findRequiredViewAsType(source, R.id.tv_game_my_fuel, "field 'mTvGameMyFuel'", TextView.class);

        // mProgressLayout is bound here and later toggled by the upgrade callbacks, which hide it
        // when a reply or an error arrives.
        target.mProgressLayout = finder.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", RelativeLayout.class);
    }


    @Override
    public final void unbind() {
        T target = this.target;
        // target is null only after unbind has already run, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvGameManorBuildingBack = null;
        target.mBtGameEnginePlace = null;
        target.mBtGameEngineUnload = null;
        target.mTvGameEngineCrystalCount = null;

        target.mIvManorEngineHead = null;
        target.mIvGameEngineShape = null;
        target.mActivityUpdateSpaceEngine = null;
        target.mEfvGameEngineValue = null;
        target.mBtGameEngineUpdate = null;
        target.mBtGameEngineInput = null;
        target.mTvGameMyCrystal = null;
        target.mTvGameEngineFuel = null;
        target.mTvGameMyFuel = null;

        target.mProgressLayout = null;

        // Listeners are removed only after the fields are nulled; each remembered view is then
        // dropped so this object no longer reaches the layout.
        backView.setOnClickListener(null);
        backView = null;
        placeView.setOnClickListener(null);
        placeView = null;
        unloadView.setOnClickListener(null);
        unloadView = null;

        updateView.setOnClickListener(null);
        updateView = null;
        inputView.setOnClickListener(null);
        inputView = null;

        this.target = null;
    }
}
