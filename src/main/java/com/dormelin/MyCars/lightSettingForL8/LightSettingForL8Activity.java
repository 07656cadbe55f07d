/*
 * Top-level light-settings screen: shows LightSettingAdapter's list and closes on the back button.
 * While it exists it keeps the shared AppConfig.pollingEnabled flag off, setting it false in
 * onStart and true again in onDestroy.
 */
package com.dormelin.MyCars.lightSettingForL8;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;

import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.CommonActivity;

/**
 * L8车型 -- 灯光设置
 */
public class LightSettingForL8Activity extends CommonActivity {
    // 灯光列表recyclerview
    private RecyclerView recyclerView;
    // 返回按钮
    private ImageButton backButton;

    public LightSettingForL8Activity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_setting_for_l8);

        this.recyclerView = ((RecyclerView) findViewById(R.id.recycler_view));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(new LightSettingAdapter(this));
        this.backButton = ((ImageButton) findViewById(R.id.backBtn));
        this.backButton.setOnClickListener(new LightSettingBackListener(this));
    }

    protected void onStart() {
        super.onStart();
        // The flag is cleared on every start, not just on creation.
        AppConfig.pollingEnabled = false;
    }

    protected void onDestroy() {
        super.onDestroy();
        // The flag is restored only on destroy, not on stop, so polling stays off while this
        // screen is merely in the background.
        AppConfig.pollingEnabled = true;
    }
}
