package com.dormelin.login;

import android.content.DialogInterface;

import com.dormelin.ble.R;

/** The sex dialog: item 0 male (1), item 1 female (2), shown in the sex row. */
final class SexSelectListener implements DialogInterface.OnClickListener {
	private final RegisterDetailActivity activity;

	SexSelectListener(RegisterDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sex = which + 1;
		activity.sexTextView.setText(which == 0 ? R.string.src_male : R.string.src_female);
	}
}
