/*
 * Click listener that reads the "id" long from its bundle at click time and asks
 * RecordResultGoogleMapActivity to load that route's info.
 */
package com.dormelin.Recordroute;

import android.os.Bundle;
import android.view.View;

/**
 * 记录结果View点击事件监听器
 *
 */
final class RecordResultBundleClickListener implements View.OnClickListener {

    private RecordResultGoogleMapActivity activity;

    private Bundle bundle;

    RecordResultBundleClickListener(RecordResultGoogleMapActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public final void onClick(View v) {
        // Bundle.getLong returns 0 when there is no "id" key, so a bundle without an id loads
        // route 0.
        activity.loadRouteInfo(Long.valueOf(bundle.getLong("id")));
    }

}
