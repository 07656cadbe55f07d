/*
 * Receives the reply for ExchangeListActivity's load of further rows. A successful JSON reply goes
 * to onMoreItemsLoaded. A failure only ends the pull animation and leaves the rows already shown
 * unchanged.
 */
package com.dormelin.MyInformation.exchange;

import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class ExchangeListRefreshCallback extends JsonResponseCallback {
    private ExchangeListActivity activity;

    ExchangeListRefreshCallback(final ExchangeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(final okhttp3.Request request, final Exception e) {
        // listView.onRefreshComplete() runs on both paths; on success it runs before onMoreItemsLoaded.
        activity.listView.onRefreshComplete();
    }

    @Override
    public final void onSuccess(final JSONObject json) {
        json.toString();

        activity.listView.onRefreshComplete();
        activity.onMoreItemsLoaded(json);
    }
}
