package com.dormelin.eventbus.game;

/**
 * A game socket message, as its JSON text: a player's hit on the boss (210004).
 */
public class GameBattleUserResult {
    private final String message;

    public GameBattleUserResult(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
