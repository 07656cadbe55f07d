/*
 * A ReloadListener whose reload does nothing, so a pull-to-refresh starts no load.
 */
package com.dormelin.Find;

final class NoOpReloadListener implements ReloadListener {
    @Override
    public final void reload() {
        // NO OP!
    }
}
