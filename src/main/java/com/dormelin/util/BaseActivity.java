package com.dormelin.util;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/** The base of the screens that host fragments: findView looks a view up as the type the caller wants. */
public class BaseActivity extends FragmentActivity {
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
