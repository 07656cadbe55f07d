package com.dormelin.Recordroute;

import android.os.AsyncTask;

final class RefreshTask extends AsyncTask
{
	
	private RoutesFragment fragment;
	RefreshTask(RoutesFragment fragment) {
		this.fragment = fragment;
	}

	private static String delayAndGetText()
	{
		
		try
		{
			// Waits one second off the main thread; an interrupt ends the wait early and is
			// ignored.
			Thread.sleep(1000);
		}
		catch (InterruptedException e)
		{
			
		}
		return "Added after refresh...I add";
	}
	@Override
	protected final Object doInBackground(Object[] params)
	{
		return delayAndGetText();
	}

	@Override
	protected final void onPostExecute(Object resultObject)
	{
		final String result = (String)resultObject;
		
		// The new list request is sent first, then onRefreshComplete() is called on the list view; the returned
		// text is not used.
		fragment.requestRouteList();
		
		fragment.routeListView.onRefreshComplete();
		super.onPostExecute(result);
	}
}
