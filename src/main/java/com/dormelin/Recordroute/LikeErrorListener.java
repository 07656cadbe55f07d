/*
 * On a failed like or unlike request, hides the detail activity's progress layer and shows a short
 * toast; the route's isLike flag and button image stay as they were.
 */
package com.dormelin.Recordroute;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dormelin.ble.R;

final class LikeErrorListener implements Response.ErrorListener {
	
	private RoutesDetailActivity activity;
	LikeErrorListener(RoutesDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		activity.progressLayout.setVisibility(View.GONE);
		Toast.makeText(activity, R.string.src_requestfail, Toast.LENGTH_SHORT).show();
	}
	
}
