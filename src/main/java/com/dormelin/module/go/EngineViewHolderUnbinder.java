/*
 * Binds the views of one engine grid cell into a ViewHolder's fields and later clears them. The
 * constructor looks up each required view in source by id and type, and unbind nulls those fields
 * and the kept target, so the holder no longer references the views.
 */
package com.dormelin.module.go;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.MyCars.MyEngineView;
import com.dormelin.ble.R;
import com.meg7.widget.CircleImageView;
import com.zhy.autolayout.AutoRelativeLayout;

public final class EngineViewHolderUnbinder<T extends ManorActivity_for_test.ManorEngineAdapter.ViewHolder> implements Unbinder {
    private T target;

    public EngineViewHolderUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup fails with the quoted field name if the id is missing or the view has a
        // different type.
        target.mVEngineAnim = finder.findRequiredViewAsType(source, R.id.v_engine_anim, "field 'mVEngineAnim'", MyEngineView.class);
        target.mIvItemManorEngineHead = finder.findRequiredViewAsType(source, R.id.iv_item_manor_engine_head, "field 'mIvItemManorEngineHead'", CircleImageView.class);
        target.mTvItemManorEngineNumber = finder.findRequiredViewAsType(source, R.id.tv_item_manor_engine_number, "field 'mTvItemManorEngineNumber'", TextView.class);
        target.mRlItemManorEngine = finder.findRequiredViewAsType(source, R.id.rl_item_manor_engine, "field 'mRlItemManorEngine'", AutoRelativeLayout.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mVEngineAnim = null;
        target.mIvItemManorEngineHead = null;
        target.mTvItemManorEngineNumber = null;
        target.mRlItemManorEngine = null;

        this.target = null;
    }
}
