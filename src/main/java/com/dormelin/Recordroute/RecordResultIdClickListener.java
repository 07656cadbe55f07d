/*
 * Click listener fixed to one route id at construction; each click asks
 * RecordResultGoogleMapActivity to load that route, with no bundle lookup at click time.
 */
package com.dormelin.Recordroute;

import android.view.View;

/**
 * 记录结果View点击事件监听器
 *
 */
final class RecordResultIdClickListener implements View.OnClickListener {

    private RecordResultGoogleMapActivity activity;

    private long routeId;

    RecordResultIdClickListener(RecordResultGoogleMapActivity activity, long routeId) {
        this.activity = activity;
        this.routeId = routeId;
    }

    @Override
    public final void onClick(View v) {
        activity.loadRouteInfo(Long.valueOf(routeId));
    }

}
