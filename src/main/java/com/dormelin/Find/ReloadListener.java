/*
 * Callback that EventsRefreshListener invokes when the user pulls the events list to refresh it.
 */
package com.dormelin.Find;

interface ReloadListener {
    void reload();
}
