// Stand-in for zhy AutoLayout's AutoLayoutActivity: the app's screens extend it as a plain
// AppCompatActivity; sizes are fitted to the screen by AutoUtils.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
