package com.dormelin.eventbus;

/**
 * The club with this id was dismissed or left; its open chat closes.
 */
public class DeleteClubEvent {
    private final String clubId;

    public DeleteClubEvent(String clubId) {
        this.clubId = clubId;
    }

    public String getClubId() {
        return clubId;
    }
}
