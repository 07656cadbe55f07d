package com.dormelin.eventbus.game;

/**
 * A game socket message, as its JSON text: the boss battle's awards (210006).
 */
public class GameBattleAwardResult {
    private final String message;

    public GameBattleAwardResult(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
