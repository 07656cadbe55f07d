package com.dormelin.eventbus;

/**
 * A club chat message from the socket, as its JSON text, for the open club chat.
 */
public class ClubDialogEvent {
    private final String mMsg;

    public ClubDialogEvent(String mMsg) {
        this.mMsg = mMsg;
    }

    public String getmMsg() {
        return mMsg;
    }
}
