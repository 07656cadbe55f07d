/*
 * Holds one item view of the goods grid. The constructor lets ButterKnife fill the four annotated
 * fields (icon, name, count and the clickable row layout) from itemView, so they are set before
 * onBindViewHolder uses them.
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

public class PersonalFragment$MyGoodsRecycleAdapter$VH extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_game_goods)
    ImageView mIvGameGoods;
    @BindView(R.id.tv_game_goods_name)
    TextView mTvGameGoodsName;
    @BindView(R.id.tv_game_goods_count)
    TextView mTvGameGoodsCount;
    @BindView(R.id.ll_personal_goods)
    AutoLinearLayout mLlPersonalGoods;
    public PersonalFragment$MyGoodsRecycleAdapter$VH(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
