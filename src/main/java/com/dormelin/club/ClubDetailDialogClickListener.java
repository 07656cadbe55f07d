package com.dormelin.club;

import android.view.View;

final class ClubDetailDialogClickListener implements View.OnClickListener {

	private ClubDetailActivity activity;
	
	private int action;

	ClubDetailDialogClickListener(ClubDetailActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public final void onClick(View v) {
		// The confirm dialog is dismissed first. Action 1 dissolves the club, 2 leaves it, and any
		// other value only closes the dialog.
		activity.confirmDialog.dismiss();

		if (action == 1) {// 解散
			activity.clubDissolve();
		} else if (action == 2) {// 退出
			activity.clubDrop();
		}
	}
}
