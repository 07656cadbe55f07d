/*
 * On a long press of a share item, shows a dialog with one entry that copies the share's text. The
 * adapter and shareData fields are package-visible because CopyItemClickListener reads them
 * through this object.
 */
package com.dormelin.Share;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.dormelin.JavaBean.Share.ShareData;
import com.dormelin.ble.R;

final class CopyDialogLongClickListener implements View.OnLongClickListener{
	
	final ShareAdapter adapter;
	final ShareData shareData;
	
	CopyDialogLongClickListener(ShareAdapter adapter, ShareData shareData){
		this.adapter = adapter;
		this.shareData = shareData;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		final String[] items = {adapter.activity.getString(R.string.copytobroad)};

		// The ContextThemeWrapper applies the AlertDialogCustom style. A tap on an entry goes to
		// CopyItemClickListener with that entry's index.
		final Dialog dialog = new AlertDialog.Builder(
				new ContextThemeWrapper(adapter.activity, R.style.AlertDialogCustom)).setItems(items, new CopyItemClickListener(this))
				.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		// Returning false leaves the long press unconsumed.
		return false;
	}
	
	
}
