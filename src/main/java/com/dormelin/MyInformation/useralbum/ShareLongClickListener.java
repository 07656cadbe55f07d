/*
 * On a long press, shows a themed single-item dialog whose entry copies the share's text to the
 * clipboard through CopyContentDialogListener.
 */
package com.dormelin.MyInformation.useralbum;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;
import com.dormelin.ble.R;

final class ShareLongClickListener implements View.OnLongClickListener {
	
	/**
	 * These fields are package-private so that CopyContentDialogListener can reach the activity
	 * and the share content.
	 */
	final AlbumAdapter adapter;
	final ShareData shareData;
	
	ShareLongClickListener(AlbumAdapter albumAdapter, ShareData shareData) {
		
		this.adapter = albumAdapter;
		this.shareData = shareData;
	}
	
	@Override
	public final boolean onLongClick(final View v) {
		
		String[] items = {adapter.activity.getString(R.string.copytobroad)};
		Dialog alertDialog = new AlertDialog.Builder
				(new ContextThemeWrapper(adapter.activity,R.style.AlertDialogCustom))
				.setItems(items, new CopyContentDialogListener(this))
				.create();
		// Touching outside the dialog dismisses it without copying.
		alertDialog.setCanceledOnTouchOutside(true);
		
		alertDialog.show();
		
		// Returning false leaves the long press unconsumed, so Android may still deliver a click
		// when the finger is lifted.
		return false;
	}


}
