/*
 * Lists the light modes, marking the current selection, followed by the adjust-color entry, and
 * closes on the back button. Creating ModeAdapter here also reads the selected mode from the
 * device, so the list reflects the device state when it first draws.
 */
package com.dormelin.MyCars.lightSettingForL8;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;

import com.dormelin.ble.R;
import com.dormelin.util.CommonActivity;

/**
 * L8车型 -- 灯光设置 -- 模式
 */

public class LightModeSettingForL8Activity extends CommonActivity {

    // 模式的recyclerview
    private RecyclerView recyclerView;
    // 返回按钮
    private ImageButton backButton;

    private ModeAdapter adapter;

    public LightModeSettingForL8Activity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_mode_setting_for_l8);

        this.recyclerView = ((RecyclerView) findViewById(R.id.recycler_view));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.backButton = ((ImageButton) findViewById(R.id.backBtn));
        this.backButton.setOnClickListener(new ModeSettingBackListener(this));
        // The adapter's constructor queries the device before the list is attached.
        this.adapter = new ModeAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
    }
}
