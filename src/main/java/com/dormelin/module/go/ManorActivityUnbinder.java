/*
 * Connects the manor screen's views to fields of ManorActivity_for_test and wires its two
 * clickable views, then undoes all of it on unbind. The constructor looks up each view by id in
 * source, casting it to the field's type, and sets debounced listeners on the back view and the
 * update-building button that pass the click to the activity's onClick. Both clickable views are
 * kept in fields so unbind can remove their listeners after nulling the activity's fields; unbind
 * may run only once.
 */
package com.dormelin.module.go;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;
import com.meg7.widget.RectangleImageView;
import com.zhy.autolayout.AutoLinearLayout;

public final class ManorActivityUnbinder<T extends ManorActivity_for_test> implements Unbinder {
    private T target;
    /**
     * Kept only so unbind can detach the listener set in the constructor.
     */
    private View backView;
    private View updateBuildingView;

    public ManorActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredView plus castView is used for views that get a listener, since the raw View
        // is needed for setOnClickListener while the field needs the cast type.
        view = finder.findRequiredView(source, R.id.iv_manor_back, "field 'mIvManorBack' and method 'onClick'");
        target.mIvManorBack = finder.castView(view, R.id.iv_manor_back, "field 'mIvManorBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new ManorBackClickListener(target));
        target.mIvManorHead = finder.findRequiredViewAsType(source, R.id.iv_manor_head, "field 'mIvManorHead'", RectangleImageView.class);
        target.mTvManorName = finder.findRequiredViewAsType(source, R.id.tv_manor_name, "field 'mTvManorName'", TextView.class);
        target.mTvManorBuildName = finder.findRequiredViewAsType(source, R.id.tv_manor_build_name, "field 'mTvManorBuildName'", TextView.class);
        target.mLlManorBuid = finder.findRequiredViewAsType(source, R.id.ll_manor_buid, "field 'mLlManorBuid'", AutoLinearLayout.class);
        target.mGvManorEngine = finder.findRequiredViewAsType(source, R.id.gv_manor_engine, "field 'mGvManorEngine'", GridView.class);

        //升级基地按钮 mBtManorUpdateBuilding
        view = finder.findRequiredView(source, R.id.iv_manor_update_building, "field 'mBtManorUpdateBuilding' and method 'onClick'");
        target.mBtManorUpdateBuilding = finder.castView(view, R.id.iv_manor_update_building, "field 'mBtManorUpdateBuilding'", Button.class);
        updateBuildingView = view;
        view.setOnClickListener(new UpdateBuildingClickListener(target));
        target.mActivityManor = finder.findRequiredViewAsType(source, R.id.activity_manor, "field 'mActivityManor'", AutoLinearLayout.class);
        target.mProgressLayout = finder.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", RelativeLayout.class);
    }


    @Override
    public final void unbind() {
        T target = this.target;
        // target is null after a previous unbind, so a second call throws instead of touching
        // cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvManorBack = null;
        target.mIvManorHead = null;
        target.mTvManorName = null;
        target.mTvManorBuildName = null;
        target.mLlManorBuid = null;
        target.mGvManorEngine = null;

        target.mBtManorUpdateBuilding = null;

        target.mActivityManor = null;
        target.mProgressLayout = null;

        // Removing the listeners means the views no longer reach the activity through the listener
        // objects.
        backView.setOnClickListener(null);
        backView = null;
        updateBuildingView.setOnClickListener(null);
        updateBuildingView = null;

        this.target = null;
    }
}
