package com.dormelin.eventbus.scv;

/**
 * A K5 car's answer to the PIN: correct only for "CODE_OK".
 */
public class K5Password {

    private boolean correct;

    public K5Password(boolean correct) {
        this.correct = correct;
    }

    public boolean isCorrect() {
        return correct;
    }
}
