/*
 * Runs a depth-first delete from the activity's cacheDir in doInBackground, then touches the
 * activity's views only in onPostExecute, which runs on the UI thread.
 */
package com.dormelin.MyInformation;

import android.os.AsyncTask;
import android.view.View;

import java.io.File;

/** Deletes the image cache (ConfigActivity.cacheDir) off the UI thread, then shows its new size and hides the progress. */
final class CacheClearTask extends AsyncTask<Void, Void, Void> {
    private ConfigActivity activity;

    CacheClearTask(ConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        delete(activity.cacheDir);
        return null;
    }

    private static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for a plain file or an unreadable directory, so the loop is
        // skipped there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
                // A directory is deleted only after the recursive call has emptied it, because
                // File.delete fails on a non-empty directory.
                if (child.isDirectory()) {
                    child.delete();
                }
            }
        }
        // Only files are deleted at this level, so the cacheDir root itself survives and stays
        // usable.
        if (file.isFile()) {
            file.delete();
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.cacheSizeText.setText("0.0Byte");
        activity.progressLayout.setVisibility(View.GONE);
    }
}
