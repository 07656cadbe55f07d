/*
 * Volley error listener for RecordResultGoogleMapActivity: on any failed request it hides the
 * activity's progress layout, and nothing else happens.
 */
package com.dormelin.Recordroute;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * record Error Listener.
 *
 */

final class RecordResultErrorListener implements Response.ErrorListener {

    private RecordResultGoogleMapActivity activity;

    RecordResultErrorListener(RecordResultGoogleMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Hiding the progress layer is the only recovery, so the screen becomes usable again
        // without any message.
        activity.layoutProgress.setVisibility(View.GONE);
    }

}
