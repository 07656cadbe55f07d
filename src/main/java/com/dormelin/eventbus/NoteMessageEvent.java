package com.dormelin.eventbus;

/**
 * A private message arrived (1) or was read (0).
 */
public class NoteMessageEvent {
    private final int count;

    public NoteMessageEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
