package com.dormelin.Find;

/**
 * Pull-to-refresh on the Baidu hub's list reloads the tasks near the last position.
 */
final class TaskListCallback implements ReloadListener {
    private EventsListBaiduFragmentActivity activity;

    TaskListCallback(EventsListBaiduFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void reload() {
        activity.loadTasks();
    }
}
