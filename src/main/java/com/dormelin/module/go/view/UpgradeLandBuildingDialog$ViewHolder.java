/*
 * Holds the views of the building upgrade dialog: name, owned money, needed money, next income,
 * description and the use button. The constructor binds each annotated field from the given view.
 */
package com.dormelin.module.go.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelin.ble.R;

/**
 * 升级土地建筑的viewholder
 */

class UpgradeLandBuildingDialog$ViewHolder {
    @BindView(R.id.tv_game_build_name)
    TextView mTvGameBuildName;
    @BindView(R.id.tv_game_build_owner_money)
    TextView mTvGameBuildOwnerMoney;
    @BindView(R.id.tv_game_build_need_money)
    TextView mTvGameBuildNeedMoney;
    @BindView(R.id.tv_game_build_next_income)
    TextView mTvGameBuildNextIncome;
    @BindView(R.id.bt_game_build_use)
    Button mBtGameBuildUse;
    @BindView(R.id.tv_game_build_description)
    TextView mTvGameBuildDescription;

    UpgradeLandBuildingDialog$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
