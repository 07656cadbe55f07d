/*
 * Holds the image, name and count views of one award grid item; the constructor binds the
 * annotated fields from the item view.
 */
package com.dormelin.module.go.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelin.ble.R;

/**
 * ViewHolder
 */

class ShakeAwardDialog$ShakeAwardAdapter$ViewHolder {
    @BindView(R.id.iv_game_goods)
    ImageView mIvItemGvGoods;
    @BindView(R.id.tv_game_goods_name)
    TextView mTvItemGvGoods;
    @BindView(R.id.tv_game_goods_count)
    TextView mTvItemGvCount;

    ShakeAwardDialog$ShakeAwardAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
