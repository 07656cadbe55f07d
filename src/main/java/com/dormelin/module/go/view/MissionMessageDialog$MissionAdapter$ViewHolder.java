/*
 * Holds one message-list row: the message text, the note icon, the note count text and the badge
 * layout that the adapter hides or shows per row. ButterKnife binds all of them in the
 * constructor.
 */
package com.dormelin.module.go.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelin.ble.R;
import com.zhy.autolayout.AutoRelativeLayout;

class MissionMessageDialog$MissionAdapter$ViewHolder {
    @BindView(R.id.item_game_message)
    TextView mItemGameMessage;

    @BindView(R.id.iv_item_game_note)
    ImageView mIvItemGameNote;

    @BindView(R.id.tv_item_game_note)
    TextView mTvItemGameNote;

    @BindView(R.id.rl_item_game_note)
    AutoRelativeLayout mRlItemGameNote;

    MissionMessageDialog$MissionAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
