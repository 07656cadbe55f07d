/*
 * Sets SpeedTextFragment's four text view fields from views found by id in a source, and nulls
 * them on unbind; SpeedTextFragment_ViewBinder creates it.
 */
package com.dormelin.module.SOLOWHEEL.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

public final class SpeedTextFragmentUnbinder<T extends SpeedTextFragment> implements Unbinder {
    private T target;

    /**
     * Each lookup casts to TextView; the quoted text names the field for error reporting.
     */
    public SpeedTextFragmentUnbinder(T t, Finder finder, Object obj) {
        this.target = t;
        t.mTvCarLastTime = finder.findRequiredViewAsType(obj, R.id.tv_car_last_time, "field 'mTvCarLastTime'", TextView.class);
        t.mTvCarTrip = finder.findRequiredViewAsType(obj, R.id.tv_car_trip, "field 'mTvCarTrip'", TextView.class);
        t.mTvAverageSpeed = finder.findRequiredViewAsType(obj, R.id.tv_average_speed, "field 'mTvAverageSpeed'", TextView.class);
        t.mTvCarMaxSpeed = finder.findRequiredViewAsType(obj, R.id.tv_car_max_speed, "field 'mTvCarMaxSpeed'", TextView.class);
    }

    @Override
    public final void unbind() {
        T t = this.target;
        // target is null after the first unbind, so a second call throws.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mTvCarLastTime = null;
        t.mTvCarTrip = null;
        t.mTvAverageSpeed = null;
        t.mTvCarMaxSpeed = null;
        this.target = null;
    }
}
