/*
 * Fills a SolowheelRankAdapter.ViewHolder's rider and mileage text views by id from the source
 * view, and keeps the holder so unbind can null them.
 */
package com.dormelin.module.SOLOWHEEL.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

public final class SolowheelRankVhUnbinder<T extends SolowheelRankAdapter.ViewHolder> implements Unbinder {
    private T target;

    public SolowheelRankVhUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.mTvSolowheelRider = finder.findRequiredViewAsType(source, R.id.tv_solowheel_rider, "field 'mTvSolowheelRider'", TextView.class);
        target.mTvSolowheelMeleage = finder.findRequiredViewAsType(source, R.id.tv_solowheel_meleage, "field 'mTvSolowheelMeleage'", TextView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second call throws because the first one dropped the target reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mTvSolowheelRider = null;
            target.mTvSolowheelMeleage = null;
            this.target = null;
        }
    }
}
