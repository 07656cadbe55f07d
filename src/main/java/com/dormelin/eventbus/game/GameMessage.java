package com.dormelin.eventbus.game;

/**
 * Tells the game screen what changed (type).
 */
public class GameMessage {
    private final int type;

    public GameMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
