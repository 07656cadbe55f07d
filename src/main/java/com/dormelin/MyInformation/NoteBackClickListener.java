/*
 * Closes the note sender list on a back tap; no result is set for the caller.
 */
package com.dormelin.MyInformation;

import android.view.View;

/** 小纸条列表返回按键的监听器 */
final class NoteBackClickListener implements View.OnClickListener {

	private NewNoteActivity activity;

	NoteBackClickListener(NewNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
