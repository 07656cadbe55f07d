/*
 * Dialog button handler that only closes the dialog.
 */
package com.dormelin.MyCars;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
