/*
 * Connects SpeedImageFragment's five view fields to views found by id in a given source, and
 * clears them again on unbind. SpeedImageFragment_ViewBinder creates it, and unbind may run only
 * once.
 */
package com.dormelin.module.SOLOWHEEL.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;
import com.dormelin.module.SOLOWHEEL.view.WheelView;

public final class SpeedImageFragmentUnbinder<T extends SpeedImageFragment> implements Unbinder {
    private T target;

    /**
     * obj is the source searched for each id, such as the fragment's inflated layout; each lookup
     * casts to the named class.
     */
    public SpeedImageFragmentUnbinder(T t, Finder finder, Object obj) {
        this.target = t;
        t.mWvSpeedProgress = finder.findRequiredViewAsType(obj, R.id.wv_speed_progress, "field 'mWvSpeedProgress'", WheelView.class);
        t.mIvSpeedSign = finder.findRequiredViewAsType(obj, R.id.iv_speed_sign, "field 'mIvSpeedSign'", ImageView.class);
        t.mTvSpeed = finder.findRequiredViewAsType(obj, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
        t.mTvSpeedUnit = finder.findRequiredViewAsType(obj, R.id.tv_speed_unit, "field 'mTvSpeedUnit'", TextView.class);
        t.mTvCarTravelled = finder.findRequiredViewAsType(obj, R.id.tv_car_travelled, "field 'mTvCarTravelled'", TextView.class);
    }

    @Override
    public final void unbind() {
        T t = this.target;
        // target is null after the first unbind, so a second call throws.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mWvSpeedProgress = null;
        t.mIvSpeedSign = null;
        t.mTvSpeed = null;
        t.mTvSpeedUnit = null;
        t.mTvCarTravelled = null;
        // Dropping target releases the fragment.
        this.target = null;
    }
}
