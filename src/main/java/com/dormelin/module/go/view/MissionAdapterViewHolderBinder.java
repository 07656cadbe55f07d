/*
 * ButterKnife binder for the mission message list's view holder. The constructor looks up four
 * required views in source and stores them in the holder's fields, and unbind clears them again.
 * The binder keeps the holder only until unbind, so it can be unbound once.
 */
package com.dormelin.module.go.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dormelin.ble.R;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 任务消息列表适配器绑定器
 */
public final class MissionAdapterViewHolderBinder<T extends MissionMessageDialog$MissionAdapter$ViewHolder> implements Unbinder {

    private T target;

    public MissionAdapterViewHolderBinder(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup fails if the id is missing or the view has another type; the quoted field
        // name goes into that error.
        target.mItemGameMessage = finder.findRequiredViewAsType(source, R.id.item_game_message, "field 'mItemGameMessage'", TextView.class);
        target.mIvItemGameNote = finder.findRequiredViewAsType(source, R.id.iv_item_game_note, "field 'mIvItemGameNote'", ImageView.class);
        target.mTvItemGameNote = finder.findRequiredViewAsType(source, R.id.tv_item_game_note, "field 'mTvItemGameNote'", TextView.class);
        target.mRlItemGameNote = finder.findRequiredViewAsType(source, R.id.rl_item_game_note, "field 'mRlItemGameNote'", AutoRelativeLayout.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mItemGameMessage = null;
        target.mIvItemGameNote = null;
        target.mTvItemGameNote = null;
        target.mRlItemGameNote = null;
        this.target = null;
    }
}
