/*
 * Backs the album list's pull-down refresh. doInBackground only waits one second off the UI
 * thread. onPostExecute then runs on the UI thread, reloads albums from the download manager and
 * ends the refresh indicator. The returned string is only passed on to super.
 */
package com.dormelin.MyCars.MusicSetting;

import android.os.AsyncTask;

final class MusicRefreshTask extends AsyncTask {
    private MusicAlbumFragment fragment;

    private MusicRefreshTask(MusicAlbumFragment fragment) {
        this.fragment = fragment;
    }

    MusicRefreshTask(MusicAlbumFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    protected final Object doInBackground(Object ... params) {
        return dataString();
    }

    private static String dataString() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        return "Added after refresh...I add";
    }

    @Override
    protected final void onPostExecute(Object result) {
        fragment.loadAlbums();
        fragment.listView.onRefreshComplete();
        super.onPostExecute((String) result);
    }
}
