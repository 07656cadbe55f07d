/*
 * Fills a RankCarTypeAdapter.VH's three view fields by looking each one up by id in the source
 * view, and keeps the holder so unbind can clear those fields later.
 */
package com.dormelin.module.SOLOWHEEL.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

public final class RankCarTypeVhUnbinder<T extends RankCarTypeAdapter.VH> implements Unbinder {
    private T target;

    public RankCarTypeVhUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.mTvCarType = finder.findRequiredViewAsType(source, R.id.tv_car_type, "field 'mTvCarType'", TextView.class);
        target.mVRankSelectLine = finder.findRequiredView(source, R.id.v_rank_select_line, "field 'mVRankSelectLine'");
        target.mLlRankCartype = finder.findRequiredViewAsType(source, R.id.ll_rank_cartype, "field 'mLlRankCartype'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // Unbinding a second time finds the target already dropped and throws, so each binding can
        // be cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mTvCarType = null;
            target.mVRankSelectLine = null;
            target.mLlRankCartype = null;
            // Dropping the holder reference is what marks the binding as cleared.
            this.target = null;
        }
    }
}
