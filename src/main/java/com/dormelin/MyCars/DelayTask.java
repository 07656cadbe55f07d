/*
 * Waits one second off the main thread, then on the main thread reloads the light list through the
 * activity and ends the list view's refresh state. The views are touched only in onPostExecute,
 * after the background wait has finished.
 */
package com.dormelin.MyCars;

import android.os.AsyncTask;

final class DelayTask extends AsyncTask<Void, Void, Void>{
	private BrightLightListActivity activity;
	DelayTask(BrightLightListActivity activity){
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return pause();
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		BrightLightListActivity.refreshLightList(activity);
		activity.lightListView.stopRefresh();
	}
	
	private static Void pause(){
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

};
