/*
 * Backs the online album list's pull-to-refresh. doInBackground only waits one second off the UI
 * thread. onPostExecute then runs on the UI thread, asks the fragment to request the music list
 * again and closes the refresh indicator. Only the constructor with the byte argument can be
 * called from outside this class.
 */
package com.dormelin.MyCars.MusicSetting;

import android.os.AsyncTask;

final class RefreshAlbumTask extends AsyncTask
{
    private OnlineMusicAlbumFragment fragment;

    private RefreshAlbumTask(OnlineMusicAlbumFragment fragment) {
        this.fragment = fragment;
    }

    RefreshAlbumTask(OnlineMusicAlbumFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    protected final Object doInBackground(Object ... params)
    {
        return dataString();
    }

    private static String dataString()
    {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        return "Added after refresh...I add";
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        fragment.requestMusicList();
        fragment.listView.onRefreshComplete();
        super.onPostExecute((String) result);
    }
}
