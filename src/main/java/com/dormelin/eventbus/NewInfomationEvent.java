package com.dormelin.eventbus;

/**
 * Tells the "more" tab which of its counters changed (type).
 */
public class NewInfomationEvent {
    private final int type;

    public NewInfomationEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
