/*
 * Volley error callback for the search screen's requests. It hides the progress overlay and shows
 * a network failure toast, whatever the error was.
 */
package com.dormelin.MyCars;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dormelin.ble.R;

final class NetworkErrorListener implements Response.ErrorListener {
    private SearchDevicesActivity activity;


    NetworkErrorListener(SearchDevicesActivity searchDevicesActivity) {
        this.activity = searchDevicesActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // 8 is View.GONE.
        this.activity.progressLayout.setVisibility(8);
        Toast.makeText(this.activity, R.string.network_connect_fail, 0).show();
    }
}
