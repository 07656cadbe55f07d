/*
 * Holds the four views of one engine grid cell; the constructor has ButterKnife look them up by id
 * in the inflated cell, so the adapter can reuse them through the view's tag without searching
 * again.
 */
package com.dormelin.module.go;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelin.MyCars.MyEngineView;
import com.dormelin.ble.R;
import com.meg7.widget.CircleImageView;
import com.zhy.autolayout.AutoRelativeLayout;

class ManorActivity_for_test$ManorEngineAdapter$ViewHolder {
    @BindView(R.id.tv_item_manor_engine_number)
    TextView mTvItemManorEngineNumber;
    @BindView(R.id.iv_item_manor_engine_head)
    CircleImageView mIvItemManorEngineHead;
    @BindView(R.id.v_engine_anim)
    MyEngineView mVEngineAnim;
    @BindView(R.id.rl_item_manor_engine)
    AutoRelativeLayout mRlItemManorEngine;

    ManorActivity_for_test$ManorEngineAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
