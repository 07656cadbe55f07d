/*
 * Forwards clicks on the personal-information label to GamerActivity.onClick. ButterKnife's
 * debouncing base class filters out rapid repeat clicks.
 */
package com.dormelin.module.go;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TvPersonalClickListener extends DebouncingOnClickListener {
    private GamerActivity activity;

    TvPersonalClickListener(GamerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View v) {
        activity.onClick(v);
    }
}
