/*
 * Holds the avatar image and name label of one player row; the constructor binds them from the row
 * view so the adapter can reuse them when the row is recycled.
 */
package com.dormelin.module.go;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelin.ble.R;

class BossBattleActivity$PlayerListAdapter$ViewHolder {
  @BindView(R.id.iv_item_battle_friend) ImageView ivItemBattleFriend;
  @BindView(R.id.tv_item_battle_friend) TextView tvItemBattleFriend;

  BossBattleActivity$PlayerListAdapter$ViewHolder(View source) {
     ButterKnife.bind(this, source);
  }
}
