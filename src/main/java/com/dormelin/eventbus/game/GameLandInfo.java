package com.dormelin.eventbus.game;

/**
 * A game socket message, as its JSON text: one land's details (220002).
 */
public class GameLandInfo {
    private final String message;

    public GameLandInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
