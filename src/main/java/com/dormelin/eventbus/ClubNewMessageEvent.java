package com.dormelin.eventbus;

/**
 * A new club message arrived (count 1).
 */
public class ClubNewMessageEvent {
    private final int count;

    public ClubNewMessageEvent(int count) {
        this.count = count;
    }
}
