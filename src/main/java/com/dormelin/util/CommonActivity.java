package com.dormelin.util;

import android.app.Activity;
import android.view.View;

/** The base of the app's plain screens: findView looks a view up as the type the caller wants. */
public class CommonActivity extends Activity {
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
