/*
 * Forwards clicks on the rank label to GamerActivity.onClick. ButterKnife's debouncing base class
 * filters out rapid repeat clicks.
 */
package com.dormelin.module.go;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TvRankClickListener extends DebouncingOnClickListener {
    private GamerActivity activity;

    TvRankClickListener(GamerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View v) {
        activity.onClick(v);
    }
}
