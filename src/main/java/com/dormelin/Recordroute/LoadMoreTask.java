/*
 * Waits one second on a background thread, then asks RoutesFragment for its next page of routes on
 * the UI thread. The text returned from the background step is never read, and an interrupted
 * sleep still returns it.
 */
package com.dormelin.Recordroute;

import android.os.AsyncTask;

final class LoadMoreTask extends AsyncTask
{

	private RoutesFragment fragment;
	LoadMoreTask(RoutesFragment fragment) {
		this.fragment = fragment;
	}

	private static String delayAndGetText()
	{
		
		try
		{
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
		
		fragment.loadNextPage();
		
		super.onPostExecute(result);
	}
}
