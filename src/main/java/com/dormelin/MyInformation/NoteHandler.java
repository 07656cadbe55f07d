package com.dormelin.MyInformation;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** Message 1: the sender list changed; redraw it, or show the empty hint when it is empty. */
final class NoteHandler extends Handler {

	private NewNoteActivity activity;

	NoteHandler(NewNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.noNoteLayout.setVisibility(activity.newNoteUsers.size() == 0 ? View.VISIBLE : View.GONE);
			activity.noteAdapter.notifyDataSetChanged();
		}
	}

}
