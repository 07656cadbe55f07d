/*
 * Feeds the activity's battleMembers list into the horizontal player list. It reads that list on
 * every call, so changes show once notifyDataSetChanged runs. getView inflates a row only when no
 * recycled view is given and keeps the holder in the view's tag. It then sets the member's name,
 * colours the row whose user id matches the activity's user, and loads the avatar through the
 * activity's shared imageLoader.
 */
package com.dormelin.module.go;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dormelin.JavaBean.game.GameBattleMemberData;
import com.dormelin.ble.R;
import com.zhy.autolayout.utils.AutoUtils;

final class BossBattleActivity$PlayerListAdapter extends BaseAdapter {

    private BossBattleActivity activity;

    BossBattleActivity$PlayerListAdapter(BossBattleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.battleMembers.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.battleMembers.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so a member's id changes whenever entries before it are
        // added or removed.
        return position;
    }

    /**
     * One field reused across calls; it refers only to the holder of the row most recently bound.
     */
    private BossBattleActivity$PlayerListAdapter$ViewHolder holder;

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_lv_playerlist, parent, false);
            holder = new BossBattleActivity$PlayerListAdapter$ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (BossBattleActivity$PlayerListAdapter$ViewHolder) convertView.getTag();
        }
        GameBattleMemberData activityBattleMember = activity.battleMembers.get(position);
        holder.tvItemBattleFriend.setText(activityBattleMember.getUserName());
        // The row belonging to the player on this device gets a different text colour from every
        // other member.
        if(activityBattleMember.getUserId()==activity.user.getUserId()){
            holder.tvItemBattleFriend.setTextColor(0xfffeb300);
        }else{
            holder.tvItemBattleFriend.setTextColor(0xffd4eeff);
        }
        activity.imageLoader.displayImage(activityBattleMember.getAvatar(),holder.ivItemBattleFriend,(com.nostra13.universalimageloader.core.DisplayImageOptions) null);
        return convertView;
    }
}
