package com.dormelin.MyInformation.IamCoach;

import android.os.AsyncTask;

/**
 * Simulates a background job.
 *
 */
final class RecommendationRefreshTask extends AsyncTask<Void, Void, String> {

	private MyRecommendationActivity activity;
	
	RecommendationRefreshTask(MyRecommendationActivity activity) {
		this.activity = activity;
	}
	
    /** The system calls this to perform work in a worker thread and
      * delivers it the parameters given to AsyncTask.execute() */
    protected String doInBackground(Void... params) {
        return delayAndBuildMessage();
    }

    /**
     * Waits 1 * 1000 ms, one second, off the UI thread. An interrupt ends the wait early and is
     * ignored, so the refresh still happens.
     */
    private static String delayAndBuildMessage() {
        // Sleep for a small amount of time to simulate a background-task
        try {
            Thread.sleep(1 * 1000);
        } catch (InterruptedException e) {
        }

        return "Added after refresh...I add";
    }

    /** The system calls this to perform work in the UI thread and delivers
      * the result from doInBackground() */
    protected void onPostExecute(String result) {
    	// Runs on the UI thread. The data is refreshed before onRefreshComplete() is called on the list.
    	activity.refreshData();
        // Call onRefreshComplete when the list has been refreshed.
        activity.listView.onRefreshComplete();
        
        super.onPostExecute(result);
    }
}
