/*
 * Volley error listener that ignores every error, so a failed request leaves nothing visible on
 * screen.
 */
package com.dormelin.Recordroute;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class EmptyErrorListener implements Response.ErrorListener
{

	@Override
	public final void onErrorResponse(VolleyError error)
	{
		
	}

}
