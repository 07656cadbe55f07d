package com.dormelin.eventbus.game;

/**
 * A game socket message, as its JSON text: a private message in the game (110001).
 */
public class GameNoteMessage {
    private final String message;

    public GameNoteMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
