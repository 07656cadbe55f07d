/*
 * Receives the first-page reply for one fetchList call and keeps the tab it was made for as mode,
 * so that onListLoaded fills the right list.
 */
package com.dormelin.MyInformation.exchange;

import android.widget.Toast;

import okhttp3.Request;
import com.dormelin.ble.R;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class ExchangeLogFirstPageCallback extends JsonResponseCallback {
    private ExchangeLogActivity activity;
    private int mode;

    ExchangeLogFirstPageCallback(final ExchangeLogActivity activity, final int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onError(final Request error, final Exception exception) {
        // A failed request only shows a toast; the lists and the pull mode stay as they were.
        Toast.makeText(activity, activity.getString(R.string.src_getlistfail),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(final JSONObject responseJson) {
        responseJson.toString();
        activity.onListLoaded(responseJson, mode);
    }

}
