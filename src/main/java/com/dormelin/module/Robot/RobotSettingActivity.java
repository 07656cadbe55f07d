/*
 * Shows the robot settings layout under a title, and opens either the about screen or the firmware
 * upgrade screen from its two rows. onClick calls the base handler first, so the title bar's back
 * button keeps closing the screen, then starts the activity for the clicked row.
 */
package com.dormelin.module.Robot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.ble.R;

/**
 * The robot's settings, opened from RobotActivity: about the robot and its firmware upgrade.
 */
public class RobotSettingActivity extends com.dormelin.module.base.BaseTitleBarActivity {

    /**
     * There is no data to prepare; the screen has only fixed rows.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle(R.string.robot_setting);
        setCustomView(R.layout.activity_robot_setting);
        findViewById(R.id.rlayout_robot_about).setOnClickListener(this);
        findViewById(R.id.rlayout_robot_firmware).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any other id, including the back button, matches no case, so no activity is started.
        switch (v.getId()) {
            case R.id.rlayout_robot_about:
                startActivity(new Intent(this, AboutRobotActivity.class));
                break;
            case R.id.rlayout_robot_firmware:
                startActivity(new Intent(this, RobotFirmwareUpgradeActivity.class));
                break;
        }
    }
}
