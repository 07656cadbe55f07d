/*
 * Shows an about screen whose list view is filled by a CarInfoAdapter. The base activity calls
 * initView and then initData.
 */
package com.dormelin.module.Cars;

import android.os.Bundle;
import android.widget.ListView;

import com.dormelin.module.base.BaseActivity;
import com.dormelin.ble.R;

/**
 * 关于我们
 */
public class AboutSCVActivity extends BaseActivity {

    private ListView aboutListView;
    private CarInfoAdapter aboutAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle(R.string.scv_about);
        setCustomView(R.layout.activity_scv_about);
        aboutListView = (ListView) findViewById(R.id.listview_about_SCV);
    }

    /**
     * The list view must already have been found in initView, or setAdapter here is called on
     * null.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        aboutAdapter = new CarInfoAdapter(this);
        aboutListView.setAdapter(aboutAdapter);
    }
}
