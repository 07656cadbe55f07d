/*
 * Volley error handler for a request that tried to set the mute toggle to requestedChecked. It
 * shows a failure toast, puts the toggle back to the opposite state and hides the progress layout.
 */
package com.dormelin.club;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dormelin.ble.R;

final class ClubDetailToggleErrorListener implements Response.ErrorListener {
	
	private ClubDetailActivity activity;
	
	/**
	 * The state the user asked for; on failure the toggle is set to its opposite.
	 */
	private boolean requestedChecked;

	ClubDetailToggleErrorListener(ClubDetailActivity activity, boolean requestedChecked) {
		this.activity = activity;
		this.requestedChecked = requestedChecked;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		Toast.makeText(activity, R.string.src_requestfail, Toast.LENGTH_SHORT).show();
		
		// Turned back without a new request, so a failing network does not start a request loop.
		activity.muteToggle.setOnCheckedChangeListener(null);
		activity.muteToggle.setChecked(!requestedChecked);
		activity.muteToggle.setOnCheckedChangeListener(new ClubDetailCheckChangeListener(activity));
		activity.progressLayout.setVisibility(View.GONE);
	}
}
