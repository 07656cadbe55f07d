/*
 * Reads the car light id off the UI thread through readCarLightId. Back on the UI thread, it
 * stores the id in the static selectedCarLightId and then calls the activity's refreshSelectState.
 */
package com.dormelin.MyCars;

import android.os.AsyncTask;

final class LoadCarLightIdTask extends AsyncTask {
    private BrightLightListActivity activity;

    LoadCarLightIdTask(final BrightLightListActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(final Object[] array) {
        return BrightLightListActivity.readCarLightId(this.activity);
    }

    protected final void onPostExecute(final Object o) {
        final Integer n = (Integer)o;
        super.onPostExecute(n);
        new StringBuilder("getcarLightId:").append(n);
        BrightLightListActivity.selectedCarLightId = n;
        this.activity.refreshSelectState();
    }
}
