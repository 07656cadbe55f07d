/*
 * Passes a successful reply for ExchangeActivity's category list to onCategoriesLoaded.
 */
package com.dormelin.MyInformation.exchange;

import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class ExchangeRefreshCallback extends JsonResponseCallback {
    private ExchangeActivity activity;

    ExchangeRefreshCallback(final ExchangeActivity activity) {
        this.activity = activity;
    }

    /**
     * Failures are dropped: no toast, and the list's refresh indicator is not stopped here.
     */
    @Override
    public final void onError(final okhttp3.Request request, final Exception e) {
    }

    @Override
    public final void onSuccess(final JSONObject json) {
        activity.onCategoriesLoaded(json);
    }
}
