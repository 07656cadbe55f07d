/*
 * Hosts the play-map screen: on creation it shows the activity_play_map layout and binds its
 * annotated views with ButterKnife.
 */
package com.dormelin.mapPlay;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import butterknife.ButterKnife;

import com.dormelin.ble.R;

public class playMapActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_map);
        ButterKnife.bind(this);
    }
}
