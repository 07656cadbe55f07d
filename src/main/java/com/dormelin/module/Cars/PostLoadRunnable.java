/*
 * Refreshes the info views of the loader's fragment; SettingsLoadRunnable posts it with
 * runOnUiThread.
 */
package com.dormelin.module.Cars;

final class PostLoadRunnable implements Runnable {
    private SettingsLoadRunnable loader;

    PostLoadRunnable(SettingsLoadRunnable loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.fragment.updateCarInfoViews();
    }
}
