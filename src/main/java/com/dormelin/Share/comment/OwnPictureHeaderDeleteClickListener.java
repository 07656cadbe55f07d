/*
 * The first step of deleting an own picture share: a themed list whose selection goes to
 * OwnPictureHeaderDeleteMenuListener, which uses this listener to reach the adapter.
 */
package com.dormelin.Share.comment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.dormelin.ble.R;

final class OwnPictureHeaderDeleteClickListener implements View.OnClickListener {
    /**
     * Final and package-visible because the menu listener reads it through menuOwner.adapter.
     */
    final CommentAdapter adapter;

    OwnPictureHeaderDeleteClickListener(CommentAdapter commentAdapter) {
        this.adapter = commentAdapter;
    }

    /**
     * One-item menu labelled from a string resource; only index 0 is handled. Touching outside
     * dismisses it without deleting.
     */
    public final void onClick(View v) {
        Dialog mDialog = new AlertDialog.Builder(new ContextThemeWrapper(this.adapter.context, R.style.AlertDialogCustomSp)).setItems(new String[]{this.adapter.context.getString(R.string.src_delshare)}, new OwnPictureHeaderDeleteMenuListener(this)).create();
        // A touch outside the dialog closes it without calling the menu listener.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }
}
