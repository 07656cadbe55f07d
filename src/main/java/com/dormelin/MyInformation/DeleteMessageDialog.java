/*
 * A dialog in the translucent no-title style whose content is the note delete layout, set in
 * onCreate. It has no click handling of its own.
 */
package com.dormelin.MyInformation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.dormelin.ble.R;

public final class DeleteMessageDialog extends Dialog {

	public DeleteMessageDialog(Context context) {
		super(context, R.style.Translucent_NoTitle);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinformation_note_delete_dialog);
		findViewById(R.id.deleteLayout);
		findViewById(R.id.buttonTextView);
	}
}
