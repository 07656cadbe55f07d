/*
 * On a failed publish request, hides the progress overlay and shows a network failure toast. The
 * activity is not finished, so the publish page stays open.
 */
package com.dormelin.Find;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dormelin.ble.R;

final class PublishErrorListener implements Response.ErrorListener {
    private PublishEventsActivity activity;

    PublishErrorListener(PublishEventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        activity.progressLayout.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.network_connect_fail, Toast.LENGTH_SHORT)
                .show();
    }
}
