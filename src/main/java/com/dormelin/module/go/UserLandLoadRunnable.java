/*
 * Runs on the thread started by UserLandListCallback. It only builds and executes a
 * UserLandLoadTask, passing itself so the task can reach the callback.
 */
package com.dormelin.module.go;

final class UserLandLoadRunnable implements Runnable {
    final UserLandListCallback parent;

    UserLandLoadRunnable(UserLandListCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        new UserLandLoadTask(this).execute();

    }

}
