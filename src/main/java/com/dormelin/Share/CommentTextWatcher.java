/*
 * Notifies CommentActivity of every change to its comment field through onTextChanged. The before
 * and after hooks do nothing.
 */
package com.dormelin.Share;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentTextWatcher implements TextWatcher {
	
	private CommentActivity activity;
	
	CommentTextWatcher(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		int length = activity.commentEdit.getText().toString().length();
		// This runs on any edit, deletions included, because onTextChanged fires for every change.
		activity.onContentChanged();
	}

}
