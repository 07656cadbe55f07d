package com.dormelin.eventbus;

/**
 * A private message from the socket, as its JSON text, for the open conversation.
 */
public class NoteDialogEvent {
    private final String mMsg;

    public NoteDialogEvent(String mMsg) {
        this.mMsg = mMsg;
    }

    public String getmMsg() {
        return mMsg;
    }
}
