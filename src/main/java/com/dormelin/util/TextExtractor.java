package com.dormelin.util;

public final class TextExtractor implements com.xckevin.a.q {

    /**
     * Returns the task's own a() result unchanged.
     */
    @Override
    public final String a(com.xckevin.download.DownloadTask task) {
        return task.getId();
    }
}
