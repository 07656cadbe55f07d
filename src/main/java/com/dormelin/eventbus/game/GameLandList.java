package com.dormelin.eventbus.game;

/**
 * A game socket message, as its JSON text: the lands near by (220003).
 */
public class GameLandList {
    private final String message;

    public GameLandList(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
