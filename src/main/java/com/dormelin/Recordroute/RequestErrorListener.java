/*
 * Generic Volley error listener for the detail screen. It hides the loading view and shows a short
 * request-failed toast, ignoring the error's details.
 */
package com.dormelin.Recordroute;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dormelin.ble.R;

final class RequestErrorListener implements Response.ErrorListener
{

	private RouteFinishDetailActivity activity;

	RequestErrorListener(RouteFinishDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error)
	{
		activity.loadingView.setVisibility(View.GONE);
		Toast.makeText(activity, R.string.src_requestfail, Toast.LENGTH_SHORT)
			.show();
	}

}
