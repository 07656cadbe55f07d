package com.dormelin.eventbus.game;

/**
 * A game socket message, as its JSON text: the boss's state after a hit (210005).
 */
public class GameBattleMonsterResult {
    private final String message;

    public GameBattleMonsterResult(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
