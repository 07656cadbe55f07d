/*
 * Binds NoteActivity's comments list to a ListView: the row count is the list size, and each row
 * is built from the comment at that position using the activity's inflater, image loader and
 * display options. Rows are reached by position only; getItem and getItemId return placeholders.
 * Each row gets its own NoteCommentClickListener holding its position.
 */
package com.dormelin.MyInformation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormelin.Widget.UserHeadRelativelayout;
import com.dormelin.ble.R;

final class NoteCommentAdapter extends BaseAdapter {
    final NoteActivity activity;

    NoteCommentAdapter(NoteActivity noteActivity) {
        this.activity = noteActivity;
    }

    /**
     * The byte parameter is ignored; this constructor simply delegates.
     */
    NoteCommentAdapter(NoteActivity noteActivity, byte b) {
        this(noteActivity);
    }

    @Override
    public final int getCount() {
        return this.activity.comments.size();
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
        // A new row is inflated on every call and the passed view is not reused, so the holder
        // only groups the lookups made in this call.
        NoteCommentViewHolder noteCommentViewHolder = new NoteCommentViewHolder((byte) 0);
        view = this.activity.inflater.inflate(R.layout.myinformation_note_comment_item, null);
        noteCommentViewHolder.headLayout = (UserHeadRelativelayout) view.findViewById(R.id.userHeadLayout);
        noteCommentViewHolder.nameView = (TextView) view.findViewById(R.id.nameTextView);
        noteCommentViewHolder.timeView = (TextView) view.findViewById(R.id.timeTextView);
        noteCommentViewHolder.contentView = (TextView) view.findViewById(R.id.commentContentTextView);
        // A null or empty avatar falls back to the bundled default image; otherwise the image
        // loader fetches it.
        if (this.activity.comments.get(i).avatar == null || this.activity.comments.get(i).avatar.equals("")) {
            noteCommentViewHolder.headLayout.headImageView.setImageResource(R.drawable.new_avatar);
        } else {
            this.activity.imageLoader.displayImage(this.activity.comments.get(i).avatar, noteCommentViewHolder.headLayout.headImageView, this.activity.options);
        }
        noteCommentViewHolder.headLayout.setUserType(this.activity.comments.get(i).userType);
        // A null text field leaves the layout's own text in place.
        if (this.activity.comments.get(i).userName != null) {
            noteCommentViewHolder.nameView.setText(this.activity.comments.get(i).userName);
        }
        if (this.activity.comments.get(i).createTime != null) {
            noteCommentViewHolder.timeView.setText(this.activity.comments.get(i).createTime);
        }
        if (this.activity.comments.get(i).commentContent != null) {
            noteCommentViewHolder.contentView.setText(this.activity.comments.get(i).commentContent);
        }
        view.setOnClickListener(new NoteCommentClickListener(this, i));
        return view;
    }
}
