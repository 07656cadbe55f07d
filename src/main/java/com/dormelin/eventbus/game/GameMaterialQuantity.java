package com.dormelin.eventbus.game;

/**
 * A game socket message, as its JSON text: the player's material quantities (200002).
 */
public class GameMaterialQuantity {
    private final String message;

    public GameMaterialQuantity(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
