/*
 * Shows the activity_start layout and starts a thread running EmptyRunnable, whose run does
 * nothing.
 */
package com.dormelin.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dormelin.ble.R;

/**
 * L8启动窗体。
 *
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        new Thread(new EmptyRunnable()).start();

    }
}
