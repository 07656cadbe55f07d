/*
 * On each timer run, posts a GameMessage with code 0 to the default EventBus, but only while
 * GamerActivity.isActive is true.
 */
package com.dormelin.module.go.service;

import com.dormelin.eventbus.game.GameMessage;
import com.dormelin.module.go.GamerActivity;

import de.greenrobot.event.EventBus;

import java.util.TimerTask;

final class GameTickTask extends TimerTask {
    @Override
    public final void run() {
        if (GamerActivity.isActive) {
            EventBus.getDefault().post(new GameMessage(0));
        }
    }
}
