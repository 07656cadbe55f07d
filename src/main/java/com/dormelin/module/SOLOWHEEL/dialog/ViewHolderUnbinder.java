/*
 * Fills both holder fields with required views when constructed. unbind nulls them and drops the
 * target.
 */
package com.dormelin.module.SOLOWHEEL.dialog;

import android.support.v7.widget.AppCompatTextView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;

public final class ViewHolderUnbinder<T extends SearchDeviceDialog$ViewHolder> implements Unbinder {
    private T target;

    public ViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType fails if the id is missing or the view is not the
        // given type.
        target.mLvSolowheelDevice = finder.findRequiredViewAsType(source, R.id.lv_solowheel_device, "field 'mLvSolowheelDevice'", ListView.class);
        target.mTvMeSignOut = finder.findRequiredViewAsType(source, R.id.tv_me_sign_out, "field 'mTvMeSignOut'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws, so each unbinder can clear
        // only once.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLvSolowheelDevice = null;
        target.mTvMeSignOut = null;

        this.target = null;
    }
}
