package com.dormelin.eventbus.game;

/**
 * A game socket message, as its JSON text: a player left the boss battle (210002).
 */
public class GameBattleQuit {
    private final String message;

    public GameBattleQuit(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
