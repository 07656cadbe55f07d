/*
 * Receives the reply for ExchangeActivity's request for more categories. Success passes the JSON
 * reply to onMoreCategoriesLoaded. A failure only stops the list's refresh indicator and keeps the
 * categories already shown.
 */
package com.dormelin.MyInformation.exchange;

import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class ExchangeLoadCallback extends JsonResponseCallback {
    private ExchangeActivity activity;

    ExchangeLoadCallback(final ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(final okhttp3.Request request, final Exception e) {
        activity.listView.onRefreshComplete();
    }

    @Override
    public final void onSuccess(final JSONObject json) {
        json.toString();
        // listView.onRefreshComplete() runs on both paths; on success it runs before onMoreCategoriesLoaded.
        activity.listView.onRefreshComplete();
        activity.onMoreCategoriesLoaded(json);
    }
}
