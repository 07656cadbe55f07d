/*
 * Handles a failed comment post. It sets the activity as the comment button's click listener again
 * so a new send can be tapped, hides the progress overlay and shows a network failure toast.
 */
package com.dormelin.Find;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dormelin.ble.R;

final class CommentErrorListener implements Response.ErrorListener{

	private EventsDetailActivity activity;

	CommentErrorListener(EventsDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error){
		activity.commentButton.setOnClickListener(activity);
		activity.progressLayout.setVisibility(View.GONE);
		Toast.makeText(activity, R.string.network_connect_fail, Toast.LENGTH_SHORT).show();
	
	}
}
