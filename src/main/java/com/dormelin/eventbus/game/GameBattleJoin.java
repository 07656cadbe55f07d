package com.dormelin.eventbus.game;

/**
 * A game socket message, as its JSON text: a player joined the boss battle (210001).
 */
public class GameBattleJoin {
    private final String message;

    public GameBattleJoin(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
