/*
 * Binds each note sender in newNoteUsers to a row with avatar, name and unread badge, and makes
 * the row open that sender's conversation.
 */
package com.dormelin.MyInformation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.ble.R;

/** 小纸条联系人列表：头像、昵称、未读条数；点击打开与该用户的对话 */
final class NoteAdapter extends BaseAdapter {

	private NewNoteActivity activity;

	NoteAdapter(NewNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// There is no null check; newNoteUsers must already exist when the list is drawn.
		return activity.newNoteUsers.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.newNoteUsers.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent but not attached, so the row keeps its layout params and
			// the ListView adds it itself.
			convertView = activity.inflater.inflate(R.layout.myinformation_note_new_item, parent, false);
		}
		NoteEntry entry = activity.newNoteUsers.get(position);
		ImageView avatarView = (ImageView) convertView.findViewById(R.id.head);
		activity.imageLoader.displayImage(entry.avatar, avatarView, activity.displayOptions);
		((TextView) convertView.findViewById(R.id.name)).setText(entry.userName);
		TextView countView = (TextView) convertView.findViewById(R.id.numberTV);
		countView.setText(String.valueOf(entry.count));
		// The badge is hidden at a count of zero or less.
		countView.setVisibility(entry.count > 0 ? View.VISIBLE : View.GONE);
		// Set on every bind, so a recycled row opens the sender it now shows.
		convertView.setOnClickListener(new NoteOpenClickListener(activity, entry));
		return convertView;
	}

}
