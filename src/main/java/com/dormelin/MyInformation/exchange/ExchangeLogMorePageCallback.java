/*
 * Receives a load-more reply. Both success and failure end the list's refresh animation, and a
 * success is forwarded to onMoreLoaded with page as its mode, which is the tab type given by the
 * load-more task.
 */
package com.dormelin.MyInformation.exchange;

import okhttp3.Request;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class ExchangeLogMorePageCallback extends JsonResponseCallback {
    private ExchangeLogActivity activity;
    private int page;

    ExchangeLogMorePageCallback(final ExchangeLogActivity activity, final int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void onError(final Request error, final Exception exception) {
        activity.listView.onRefreshComplete();
    }

    @Override
    public final void onSuccess(final JSONObject responseJson) {
        responseJson.toString();
        activity.listView.onRefreshComplete();
        activity.onMoreLoaded(responseJson, page);
    }

}
