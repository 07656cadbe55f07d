package com.dormelin.util;

public final class TextExtractor implements com.xckevin.a.q {

    /**
     * Returns the task's own a() result unchanged.
     */
    @Override
    public final String a(com.xckevin.a.p task) {
        return task.a();
    }
}
