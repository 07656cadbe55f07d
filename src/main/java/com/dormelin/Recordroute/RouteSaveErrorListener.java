/*
 * Volley error listener for the route save request. Whatever the error, it hides the loading view
 * and shows a short save-failed toast.
 */
package com.dormelin.Recordroute;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dormelin.ble.R;

final class RouteSaveErrorListener implements Response.ErrorListener
{
	private RouteFinishDetailActivity activity;

	RouteSaveErrorListener(RouteFinishDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error)
	{
		activity.loadingView.setVisibility(View.GONE);
		Toast.makeText(activity, R.string.record_list_save_fail,
			Toast.LENGTH_SHORT).show();
	}

}
