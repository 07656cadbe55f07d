/*
 * Handles a failed apply request from the event detail screen: it hides the activity's progress
 * overlay and shows a short network failure toast, leaving all other state as it was.
 */
package com.dormelin.Find;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dormelin.ble.R;

final class ApplyErrorListener implements Response.ErrorListener{

	private EventsDetailActivity activity;

	ApplyErrorListener(EventsDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error){
		activity.progressLayout.setVisibility(View.GONE);
		Toast.makeText(activity, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();	
	}
}
