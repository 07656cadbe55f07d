package com.dormelin.Recordroute;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dormelin.ble.R;

/**
 * Recommended routes, opened from the routes menu: hosts RoutesFragment, whose back button closes
 * this screen.
 */
public class RouteRecommendActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_recommend);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.route_recommend_content, new RoutesFragment()).commit();
        }
    }
}
