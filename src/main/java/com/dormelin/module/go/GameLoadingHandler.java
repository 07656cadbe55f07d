package com.dormelin.module.go;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Told by the loading screen's polling thread (message 0) once the game data is loaded, the start
 * is accepted and the intro text has been typed: opens the game and closes the loading screen.
 */
final class GameLoadingHandler extends Handler {
    private GameLoadingActivity activity;

    GameLoadingHandler(GameLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, GamerActivity.class));
            activity.finish();
        }
    }
}
