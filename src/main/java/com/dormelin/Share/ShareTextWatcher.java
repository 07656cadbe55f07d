/*
 * Refreshes ShareActivity's submit button on every change to its content field through
 * onTextChanged; the before and after hooks do nothing.
 */
package com.dormelin.Share;

import android.text.Editable;
import android.text.TextWatcher;

final class ShareTextWatcher implements TextWatcher {

	private ShareActivity activity;
	
	ShareTextWatcher(ShareActivity activity) {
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
		int length = activity.contentEdit.getText().toString().length();

		// This runs on deletions as well, so clearing the field also updates the button.
		activity.updateSubmitButton();
	}

}
