/*
 * Holds the views of one store tile: the goods image, the name, the price and the tile layout that
 * takes the click. The constructor binds them through ButterKnife after RecyclerView.ViewHolder
 * has stored the item view.
 */
package com.dormelin.module.go.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelin.ble.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * ViewHolder: 数据项Item的布局类
 */

class GameStoreFragment$StoreRecycleAdapter$ViewHolder extends RecyclerView.ViewHolder {

    public GameStoreFragment$StoreRecycleAdapter$ViewHolder(View itemView) {
        super(itemView);
        // The fields below have no initializers, so the values ButterKnife writes here during
        // construction are kept.
        ButterKnife.bind(this, itemView);
    }

    @BindView(R.id.iv_game_goods)
    ImageView mIvItemGvGoods;
    @BindView(R.id.tv_item_gv_name)
    TextView mTvItemGvName;
    @BindView(R.id.tv_item_gv_price)
    TextView mTvItemGvPrice;
    @BindView(R.id.ll_game_store)
    AutoLinearLayout mLlGameStore;

}
