package com.dormelin.eventbus;

/**
 * The club list changed and is to be reloaded.
 */
public class RefreshClubEvent {
    private final String clubId;

    public RefreshClubEvent(String clubId) {
        this.clubId = clubId;
    }
}
