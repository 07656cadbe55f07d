/*
 * Background task that pauses for about one second off the main thread. On the main thread it then
 * ends the pull-to-refresh animation on the rank list and reloads the rank data, reaching the
 * fragment through the listener that started it.
 */
package com.dormelin.module.go.fragment;

import android.os.AsyncTask;

final class GameRankRefreshTask extends AsyncTask {
    private GameRankFragmentRefreshListener refresher;

    GameRankRefreshTask(GameRankFragmentRefreshListener refresher) {
        this.refresher = refresher;
    }

    private static Void delay() {
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected final Object doInBackground(final Object[] params) {
        return delay();
    }

    /**
     * Runs on the main thread after the pause. lvGameRank.onRefreshComplete() is called before loadData().
     */
    protected final void onPostExecute(final Object result) {
        refresher.fragment.lvGameRank.onRefreshComplete();
        refresher.fragment.loadRankData();
    }
}
