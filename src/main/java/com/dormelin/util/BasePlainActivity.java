package com.dormelin.util;

import android.app.Activity;

/** The base of the login, registration and note screens. */
public class BasePlainActivity extends Activity {
}
