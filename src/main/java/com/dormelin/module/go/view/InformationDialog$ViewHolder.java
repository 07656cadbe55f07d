/*
 * Holds the views of the user information dialog layout: avatar, name, level, send-message button,
 * experience and land values with their rankings, and the progress overlay. InformationDialog
 * fills these and toggles the overlay.
 */
package com.dormelin.module.go.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelin.ble.R;
import com.meg7.widget.RectangleImageView;

/**
 * 找到页面 View
 */
@SuppressWarnings("UnusedDeclaration")
class InformationDialog$ViewHolder {
    @BindView(R.id.iv_information_head)
    RectangleImageView mIvInformationHead;

    @BindView(R.id.tv_information_name)
    TextView mTvInformationName;

    @BindView(R.id.tv_information_level)
    TextView mTvInformationLevel;

    @BindView(R.id.bt_information_send_message)
    Button mBtInformationSendMessage;

    @BindView(R.id.tv_information_experience)
    TextView mTvInformationExperience;

    @BindView(R.id.tv_information_rank_experience)
    TextView mTvInformationRankExperience;

    @BindView(R.id.tv_information_land)
    TextView mTvInformationLand;

    @BindView(R.id.tv_information_rank_land)
    TextView mTvInformationRankLand;

    @BindView(R.id.progressLayout)
    RelativeLayout mProgressLayout;

    InformationDialog$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
