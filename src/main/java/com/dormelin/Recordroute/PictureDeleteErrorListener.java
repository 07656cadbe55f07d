/*
 * Volley error listener for the picture delete request. Whatever the error, it hides the
 * activity's loading view and shows a short request-failed toast.
 */
package com.dormelin.Recordroute;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dormelin.ble.R;

final class PictureDeleteErrorListener implements Response.ErrorListener
{
	private RouteFinishDetailActivity activity;

	PictureDeleteErrorListener(RouteFinishDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error)
	{
		activity.loadingView.setVisibility(View.GONE);
		Toast.makeText(activity, R.string.src_requestfail, Toast.LENGTH_SHORT).show();
	}

}
