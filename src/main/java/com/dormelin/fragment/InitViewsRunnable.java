/*
 * Runs on the UI thread after DelayedUiRunnable posts it. It looks up the main layout's views into
 * MainActivity's fields and makes the activity the click handler of the two radio buttons. Then it
 * starts InitFragmentsTask.
 */
package com.dormelin.fragment;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.dormelin.ble.R;
import com.dormelin.util.AppConfig;
import com.dormelin.util.GamePreferences;

/**
 * 线程：初始化视图。
 */

final class InitViewsRunnable implements Runnable {

    private DelayedUiRunnable owner;

    InitViewsRunnable(DelayedUiRunnable owner) {
        this.owner = owner;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void run() {
        MainActivity activity = owner.activity;
        activity.startPageLayout = (RelativeLayout) activity.findViewById(R.id.rl_start_page);
        activity.tabGroup = (RadioGroup) activity.findViewById(R.id.main_tab_group);
        activity.mainLayout = (RelativeLayout) activity.findViewById(R.id.main_ly);
        activity.soloWheelRadio = (RadioButton) activity.findViewById(R.id.radio_solewheel);
        // MainActivity.onClick responds to radio_solewheel by starting the device search when no
        // device is connected.
        activity.soloWheelRadio.setOnClickListener(activity);
        activity.routeRadio = (RadioButton) activity.findViewById(R.id.radio_route);
        activity.routeRadio.setOnClickListener(activity);
        activity.findViewById(R.id.radio_my);
        activity.findViewById(R.id.v_route);
        activity.findViewById(R.id.logo);
        // The preferences object is built for the current AppConfig.userName and is not kept.
        new GamePreferences(activity, AppConfig.userName);
        activity.findViewById(R.id.v_car);
        activity.findViewById(R.id.main_linearlayout);
        activity.mailGroup = (LinearLayout) activity.findViewById(R.id.ll_mail_group);
        activity.dividerView = activity.findViewById(R.id.v_main_divider);
        // Started last, once every activity field above has been assigned.
        new InitFragmentsTask(activity).execute();
    }

}
