/*
 * Runs the button's action, then reposts itself after the button's repeat delay for as long as the
 * button stays pressed, so the action repeats until release.
 */
package com.dormelin.module.go.view;

/**
 * 重复按钮重复执行实现
 */
final class RepeatRunnable implements Runnable {

    private RepeatingButton button;

    RepeatRunnable (RepeatingButton button){
        this.button = button;
    }

    @Override
    public final void run() {
        button.listener.onAction();
        if (button.isPressed()) {
            button.postDelayed(this, button.repeatDelay);
        }
    }
}
