package com.dormelin.module.SOLOWHEEL;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The account screen: hosts MeFragment (profile edit and sign-out). The More tab's account row
 * opens it.
 */
public class MeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commit();
        }
    }
}
