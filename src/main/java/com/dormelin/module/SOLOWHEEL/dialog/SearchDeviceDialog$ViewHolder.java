/*
 * Holds the device list view and the sign-out text view from the dialog's layout, filled in by
 * ButterKnife when it is constructed.
 */
package com.dormelin.module.SOLOWHEEL.dialog;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelin.ble.R;

class SearchDeviceDialog$ViewHolder {

    @BindView(R.id.lv_solowheel_device)
    ListView mLvSolowheelDevice; // solowheel设备列表
    @BindView(R.id.tv_me_sign_out)
    AppCompatTextView mTvMeSignOut; // 退出登录

    SearchDeviceDialog$ViewHolder(View v) {
        ButterKnife.bind(this, v);
    }
}
