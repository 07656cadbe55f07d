/*
 * Feeds the engine grid from the activity's nine-entry defenseSlots array. Each cell shows its
 * slot's energy and avatar, or blanks for an empty slot, and gets a click listener tied to its
 * position.
 */
package com.dormelin.module.go;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dormelin.JavaBean.game.GameUserDefenseInfoBean;
import com.dormelin.ble.R;

final class ManorActivity_for_test$ManorEngineAdapter extends BaseAdapter {

    final ManorActivity_for_test activity;

    ManorActivity_for_test$ManorEngineAdapter(ManorActivity_for_test activity_) {
        this.activity = activity_;
    }

    @Override
    public int getCount() {
        // This is the slot array length, so empty slots get cells too.
        return activity.defenseSlots.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private ManorActivity_for_test$ManorEngineAdapter$ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Recycled cells carry their holder in the tag, so only new cells inflate and bind.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_gv_game_manor, null);
            holder = new ManorActivity_for_test$ManorEngineAdapter$ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ManorActivity_for_test$ManorEngineAdapter$ViewHolder) convertView.getTag();
        }
        GameUserDefenseInfoBean slotBean = activity.defenseSlots[position];
        if (slotBean != null) {
            holder.mTvItemManorEngineNumber.setText(slotBean.getEnergyValue() + "");
            //头像
            activity.imageLoader.displayImage(slotBean.getAvatar(), holder.mIvItemManorEngineHead, activity.displayOptions);
        } else {
            // Recycled cells must be cleared here, or they keep an earlier slot's number and
            // avatar. A null URI shows the white empty-URI placeholder.
            holder.mTvItemManorEngineNumber.setText("");
            activity.imageLoader.displayImage(null, holder.mIvItemManorEngineHead, activity.displayOptions);
        }
        // A new listener is made on every call, because a recycled cell may now stand for another
        // position.
        holder.mRlItemManorEngine.setOnClickListener(new EngineItemClickListener(this, position));
        return convertView;
    }


}
