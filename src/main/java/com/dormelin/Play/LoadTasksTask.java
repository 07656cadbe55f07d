package com.dormelin.Play;

import android.os.AsyncTask;

/**
 * Reloads a per-user task tab (joined or finished) on the main thread after the current work,
 * when another screen marked it stale.
 */
final class LoadTasksTask extends AsyncTask<Void, Void, Void> {
    private PlayFragment fragment;

    LoadTasksTask(PlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        if (fragment.getActivity() != null) {
            fragment.requestTaskList(fragment.flag);
        }
    }
}
