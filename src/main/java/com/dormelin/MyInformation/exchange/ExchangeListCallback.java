/*
 * Receives the first load of ExchangeListActivity's rows. Both paths hide hintLayout. A failure
 * also shows the list-fetch-failed toast, and success passes the whole JSON reply to
 * onItemsLoaded.
 */
package com.dormelin.MyInformation.exchange;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;
import com.dormelin.util.network.JsonResponseCallback;

import org.json.JSONObject;

final class ExchangeListCallback extends JsonResponseCallback {
    private ExchangeListActivity activity;

    ExchangeListCallback(final ExchangeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(final okhttp3.Request request, final Exception e) {
        Toast.makeText(activity, activity.getString(R.string.src_getlistfail), Toast.LENGTH_SHORT)
                .show();
        // Hiding the hint on failure as well keeps the loading view from staying on screen after a
        // failed fetch.
        activity.hintLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onSuccess(final JSONObject json) {
        json.toString();

        // stop showing progress
        activity.hintLayout.setVisibility(View.GONE);

        activity.onItemsLoaded(json);
    }
}
