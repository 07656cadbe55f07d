/*
 * Runs the pull-to-refresh cycle for TopicActivity. The background thread sleeps one second. Then,
 * on the UI thread, the activity sends a fresh first-page request and the list's refresh indicator
 * is closed. The fixed string returned is only cast and handed to the superclass.
 */
package com.dormelin.Share;

import android.os.AsyncTask;

final class RefreshTopicTask extends AsyncTask{
	private TopicActivity activity;
	private RefreshTopicTask(TopicActivity activity){
		this.activity = activity;
	}
	/** The byte argument is ignored; it exposes the private constructor within the package. */
	RefreshTopicTask(TopicActivity activity, byte unused){
		this(activity);
	}
	@Override
	protected final Object doInBackground(Object[] params) {
		return waitForResult();
	}
	@Override
	protected final void onPostExecute(Object results) {
		String string =  (String)results;
		activity.requestTopicList();
		activity.listView.onRefreshComplete();
		super.onPostExecute(string);  
	}
	private static String waitForResult() {
		try {
			// An interrupt is swallowed, so the fixed string is returned either way.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		return "Added after refresh...I add";
	}
}
