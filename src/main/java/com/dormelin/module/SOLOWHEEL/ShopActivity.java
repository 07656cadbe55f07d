/*
 * Adds SoloWheelShopFragment to the activity's content view, but only on first creation.
 */
package com.dormelin.module.SOLOWHEEL;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The shop screen: hosts SoloWheelShopFragment (the shop's web page).
 */
public class ShopActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation savedInstanceState is non-null and the fragment manager restores the
        // earlier fragment itself; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SoloWheelShopFragment()).commit();
        }
    }
}
