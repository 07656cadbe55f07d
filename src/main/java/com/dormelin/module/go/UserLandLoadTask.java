/*
 * Redraws the user's lands off the UI thread. Afterwards, on the UI thread, it refreshes income
 * markers from fragment.userLandList and reports the position the land request was made for.
 */
package com.dormelin.module.go;

import android.os.AsyncTask;

import com.baidu.mapapi.model.LatLng;
import com.dormelin.module.go.helper.MaterialSyncUtils;

final class UserLandLoadTask extends AsyncTask<Void, Void, Void> {
    private UserLandLoadRunnable runnable;

    UserLandLoadTask(UserLandLoadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        // The redraw runs in doInBackground, so it happens before onPostExecute refreshes the
        // income markers.
        GameMapFragment.redrawUserLands(runnable.parent.fragment);
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        runnable.parent.fragment.refreshIncomeMarkers(runnable.parent.fragment.userLandList);
        LatLng position = runnable.parent.position;
        runnable.parent.fragment.userData.getUserId();
        // The position reported is the one stored with the original land request, not the
        // fragment's current location.
        MaterialSyncUtils.reportLocation(position);
    }
}
