package com.dormelin.MyInformation.IamCoach;

import android.os.AsyncTask;

/**
 * Simulates a background job.
 *
 */
final class RecommendationLoadMoreTask extends AsyncTask<Void, Void, String> {

	private MyRecommendationActivity activity;
	
	RecommendationLoadMoreTask(MyRecommendationActivity activity) {
		this.activity = activity;
	}
	
    /** The system calls this to perform work in a worker thread and
      * delivers it the parameters given to AsyncTask.execute() */
    protected String doInBackground(Void... params) {
        return delayAndBuildMessage();
    }

    /**
     * Waits 1 * 1000 ms on the worker thread. An interrupt ends the wait early and is swallowed,
     * so the load still goes ahead.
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
    	// Runs on the UI thread, so loadMoreData may touch views directly.
    	activity.loadMoreData();

        super.onPostExecute(result);
    }
}
