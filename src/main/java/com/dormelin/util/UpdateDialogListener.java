/*
 * Two callbacks, one for confirming and one for cancelling, for code that shows a dialog to
 * implement.
 */
package com.dormelin.util;

public interface UpdateDialogListener {
	public  void onConfirm();
	public  void onCancel();
}
