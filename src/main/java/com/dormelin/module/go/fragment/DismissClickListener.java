/*
 * Click listener that closes the AlertDialog it was given, so a tap on a dialog's content area
 * dismisses it.
 */
package com.dormelin.module.go.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	private AlertDialog dialog;

	DismissClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
