/*
 * Handles the copy dialog's choice. Index 0, the dialog's single entry, puts the share's text on
 * the system clipboard as plain text labelled "Copied Text". Any other index matches no case and
 * does nothing.
 */
package com.dormelin.Share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

final class CopyItemClickListener implements DialogInterface.OnClickListener{
	
	private CopyDialogLongClickListener owner;
	
	CopyItemClickListener(CopyDialogLongClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			ClipboardManager clipboard = (ClipboardManager) owner.adapter.activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("Copied Text", owner.shareData.getShareContent());
			clipboard.setPrimaryClip(clip);
			break;
		}
	}
}
