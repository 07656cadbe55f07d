/*
 * On a tap, shows a themed one-item menu dialog that touching outside closes; picking its item
 * hands on to DeleteShareMenuItemListener, which opens the delete confirmation.
 */
package com.dormelin.Share.comment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.dormelin.ble.R;

final class DeleteShareMenuClickListener implements View.OnClickListener {
    final CommentAdapter adapter;

    DeleteShareMenuClickListener(CommentAdapter commentAdapter) {
        this.adapter = commentAdapter;
    }

    public final void onClick(View v) {
        Dialog mDialog = new AlertDialog.Builder(new ContextThemeWrapper(this.adapter.context, R.style.AlertDialogCustomSp)).setItems(new String[]{"删除分享"}, new DeleteShareMenuItemListener(this)).create();
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }
}
