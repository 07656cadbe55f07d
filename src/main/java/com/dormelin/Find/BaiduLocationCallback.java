package com.dormelin.Find;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * A fix for the Baidu events hub: keeps the converted position and loads the tasks near it.
 */
final class BaiduLocationCallback implements BDLocationListener {
    private EventsListBaiduFragmentActivity activity;

    BaiduLocationCallback(EventsListBaiduFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        EventsListBaiduFragmentActivity.applyLocation(activity, location);
        activity.loadTasks();
    }
}
