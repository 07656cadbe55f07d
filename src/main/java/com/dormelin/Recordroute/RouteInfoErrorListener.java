/*
 * Ignores a failed route-info request: the error message is read and discarded, and nothing on
 * screen changes.
 */
package com.dormelin.Recordroute;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class RouteInfoErrorListener implements Response.ErrorListener {
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		error.getMessage();
	}
}
