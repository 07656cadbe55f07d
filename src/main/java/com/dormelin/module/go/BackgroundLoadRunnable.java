package com.dormelin.module.go;

import android.app.Activity;

/**
 * Started on its own thread by startBackgroundLoad: puts the saved element markers back on the map,
 * on the main thread, where the map is drawn.
 */
final class BackgroundLoadRunnable implements Runnable {
    private GameMapFragment fragment;

    BackgroundLoadRunnable(GameMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameMapFragment.restoreElementMarkers(fragment);
            }
        });
    }
}
