package com.dormelin.eventbus.game;

/**
 * A game socket message, as its JSON text: a boss's details (210007).
 */
public class GameMonsterBossInfo {
    private final String message;

    public GameMonsterBossInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
