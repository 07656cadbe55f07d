/*
 * Handles the choice made in the list dialog that ShareLongClickListener shows: picking item 0,
 * the dialog's only entry, puts the share's content on the system clipboard as plain text labelled
 * "Copied Text".
 */
package com.dormelin.MyInformation.useralbum;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;

final class CopyContentDialogListener implements DialogInterface.OnClickListener{

	private ShareLongClickListener longClickListener;
	
    CopyContentDialogListener(ShareLongClickListener shareLongClickListener) {
		this.longClickListener = shareLongClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		switch (which){
        
        // Index 0 matches the single item in ShareLongClickListener's array; any other index
        // matches no case, and nothing happens.
        case 0:
        	ClipboardManager clipboard = (ClipboardManager) longClickListener.adapter.activity.getSystemService(Activity.CLIPBOARD_SERVICE);
        	ClipData clip = ClipData.newPlainText("Copied Text", longClickListener.shareData.getShareContent());
        	clipboard.setPrimaryClip(clip);        	
        	break;
        
		}		
		
	}

}
