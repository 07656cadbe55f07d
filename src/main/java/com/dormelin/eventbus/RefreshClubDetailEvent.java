package com.dormelin.eventbus;

/**
 * The open club's details changed and are to be reloaded.
 */
public class RefreshClubDetailEvent {
    private final String clubId;

    public RefreshClubDetailEvent(String clubId) {
        this.clubId = clubId;
    }
}
