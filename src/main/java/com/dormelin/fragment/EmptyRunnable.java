package com.dormelin.fragment;

/**
 * 空逻辑线程。
 */

final class EmptyRunnable implements Runnable {

    /**
     * Intentionally empty; a thread started with this ends at once.
     */
    @Override
    public final void run() {
        // Do not perform any logic in here.
    }

}
