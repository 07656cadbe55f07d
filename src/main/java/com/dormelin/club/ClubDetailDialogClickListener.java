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
		// The confirm dialog is dismissed first. Action 1 (asked "quit?") leaves the club, 2 (asked
		// "dismiss?") dissolves it, and any other value only closes the dialog.
		activity.confirmDialog.dismiss();

		if (action == 1) {// 退出
			ClubDetailActivity.quitClub(activity);
		} else if (action == 2) {// 解散
			ClubDetailActivity.dismissClub(activity);
		}
	}
}
