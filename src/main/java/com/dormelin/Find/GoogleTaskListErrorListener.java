/*
 * Handles a failed task-list request by hiding the activity's progress layout and showing a toast
 * with the network_connect_fail string. The list itself is left unchanged.
 */
package com.dormelin.Find;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dormelin.ble.R;

final class GoogleTaskListErrorListener implements Response.ErrorListener {
    private EventsListGoogleFragmentActivity activity;

    GoogleTaskListErrorListener(EventsListGoogleFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError arg0) {
        activity.progressLayout.setVisibility(View.GONE);
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, R.string.network_connect_fail, 0).show();
    }
}
