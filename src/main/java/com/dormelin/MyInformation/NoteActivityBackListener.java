package com.dormelin.MyInformation;

import android.view.View;

/** Back button of the comment and like notes screen. */
final class NoteActivityBackListener implements View.OnClickListener {

	private NoteActivity activity;

	NoteActivityBackListener(NoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
