/*
 * Opens NoteDialogueActivity for one sender, passing that sender's id, avatar, name and type as
 * extras.
 */
package com.dormelin.MyInformation;

import android.content.Intent;
import android.view.View;

/** 打开与小纸条发送人的对话 */
final class NoteOpenClickListener implements View.OnClickListener {

	private NewNoteActivity activity;
	private NoteEntry entry;

	NoteOpenClickListener(NewNoteActivity activity, NoteEntry entry) {
		this.activity = activity;
		this.entry = entry;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, NoteDialogueActivity.class);
		intent.putExtra("fromUserId", entry.userId);
		intent.putExtra("fromAvatar", entry.avatar);
		intent.putExtra("fromUserName", entry.userName);
		// Put as an int extra, so the receiver must read "fromUserType" as an int; the unread
		// count is not passed.
		intent.putExtra("fromUserType", entry.userType);
		activity.startActivity(intent);
	}

}
