package com.dormelin.util;

public final class DownloadTaskOwnIdCreator implements com.xckevin.download.DownloadTaskIDCreator {

    /**
     * Returns the task's own getId() result unchanged.
     */
    @Override
    public final String createId(com.xckevin.download.DownloadTask task) {
        return task.getId();
    }
}
