/*
 * Handles a failed Volley request from EventsDetailActivity by hiding the activity's progress
 * layout and showing the network-failure toast, so the spinner does not stay up after an error.
 */
package com.dormelin.Find;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dormelin.ble.R;

final class EventDetailErrorListener implements Response.ErrorListener {
	
	private EventsDetailActivity activity;
	
	EventDetailErrorListener(EventsDetailActivity activity) {
		this.activity = activity;
	}

	public final void onErrorResponse(VolleyError error) {
		this.activity.progressLayout.setVisibility(View.GONE);
		Toast.makeText(this.activity, R.string.network_connect_fail, Toast.LENGTH_SHORT)
				.show();
	}
}
