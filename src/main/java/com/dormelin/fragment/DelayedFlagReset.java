/*
 * Clears MainActivity.loading about one second after it starts, reaching the activity through the
 * DismissResetListener it holds; it blocks its own thread for that second.
 */
package com.dormelin.fragment;

/**
 * 延时重置标志位。
 */
final class DelayedFlagReset implements Runnable {

    private DismissResetListener owner;

    DelayedFlagReset(DismissResetListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Reached even when the sleep is interrupted, so the flag can clear early.
        owner.activity.loading = false;
    }

}
