/*
 * Socket callbacks for the primary connection. A disconnect or stop posts what-code 0x44E to
 * app.socketHandler, and UpdateHandler handles that code by restarting the primary client.
 * Incoming note messages go to EventBus as the full text when NoteDialogueActivity is visible,
 * otherwise as a count of one. Club messages arriving through send do the same, keyed on whether
 * ClubDialogActivity is resumed.
 */
package com.dormelin.util;

import com.dormelin.MyInformation.NoteDialogueActivity;
import com.dormelin.MyInformation.frame.AbstractSocketClient;
import com.dormelin.club.ClubDialogActivity;
import com.dormelin.eventbus.ClubDialogEvent;
import com.dormelin.eventbus.ClubNewMessageEvent;
import com.dormelin.eventbus.NoteDialogEvent;
import com.dormelin.eventbus.NoteMessageEvent;

import de.greenrobot.event.EventBus;

final class PrimaryMessageCallback extends AbstractSocketClient {
    private MyApplication app;

    PrimaryMessageCallback(MyApplication app) {
        this.app = app;
    }

    @Override
    public void onDisconnected() {
        app.socketHandler.sendEmptyMessage(0x44E);
    }

    @Override
    public void onClubMessage(String message) {
        if(NoteDialogueActivity.isVisible) {
            EventBus.getDefault().post(new NoteDialogEvent(message));
        } else {
            EventBus.getDefault().post(new NoteMessageEvent(1));
        }
    }

    @Override
    public void send(String message) {// 社聊消息
        if(ClubDialogActivity.isResumed) {
            EventBus.getDefault().post(new ClubDialogEvent(message));
        } else {
            EventBus.getDefault().post(new ClubNewMessageEvent(1));
        }
    }

    @Override
    public void stop() {
        app.socketHandler.sendEmptyMessage(0x44E);
    }
}
