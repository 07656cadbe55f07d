/*
 * Binds NoteActivity's likes list to a ListView the same way the comment adapter binds comments,
 * but with three views per row and no content text. The count is the list size, rows are reached
 * by position with getItem and getItemId as placeholders, and each row gets a
 * NoteLikeClickListener for its position.
 */
package com.dormelin.MyInformation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormelin.Widget.UserHeadRelativelayout;
import com.dormelin.ble.R;

final class NoteLikeAdapter extends BaseAdapter {
    final NoteActivity activity;

    NoteLikeAdapter(NoteActivity noteActivity) {
        this.activity = noteActivity;
    }

    NoteLikeAdapter(NoteActivity noteActivity, byte b) {
        this(noteActivity);
    }

    @Override
    public final int getCount() {
        return this.activity.likes.size();
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        NoteLikeViewHolder noteLikeViewHolder = new NoteLikeViewHolder((byte) 0);
        // Inflates a new row on every call without reusing the passed view.
        view = this.activity.inflater.inflate(R.layout.myinformation_note_like_item, null);
        noteLikeViewHolder.headLayout = (UserHeadRelativelayout) view.findViewById(R.id.userHeadLayout);
        noteLikeViewHolder.nameView = (TextView) view.findViewById(R.id.nameTextView);
        noteLikeViewHolder.timeView = (TextView) view.findViewById(R.id.timeTextView);
        // A null or empty avatar shows the bundled default image instead of loading one.
        if (this.activity.likes.get(i).avatar == null || this.activity.likes.get(i).avatar.equals("")) {
            noteLikeViewHolder.headLayout.headImageView.setImageResource(R.drawable.new_avatar);
        } else {
            this.activity.imageLoader.displayImage(this.activity.likes.get(i).avatar, noteLikeViewHolder.headLayout.headImageView, this.activity.options);
        }
        // userType is applied even when the reply lacked it, in which case it is 0.
        noteLikeViewHolder.headLayout.setUserType(this.activity.likes.get(i).userType);
        if (this.activity.likes.get(i).userName != null) {
            noteLikeViewHolder.nameView.setText(this.activity.likes.get(i).userName);
        }
        if (this.activity.likes.get(i).createTime != null) {
            noteLikeViewHolder.timeView.setText(this.activity.likes.get(i).createTime);
        }
        // The listener captures i, so it reads likes at that index when clicked.
        view.setOnClickListener(new NoteLikeClickListener(this, i));
        return view;
    }
}
