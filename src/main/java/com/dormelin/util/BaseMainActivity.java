package com.dormelin.util;

import android.support.v4.app.FragmentActivity;

/** The base of the main window, which hosts its tabs as fragments. */
public class BaseMainActivity extends FragmentActivity {
}
