package com.dormelin.util;

import android.app.Application;
import android.content.Context;

/**
 * The Application class named in the manifest. It keeps the one instance that the rest of the
 * program reaches through getInstance() and getContext().
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
