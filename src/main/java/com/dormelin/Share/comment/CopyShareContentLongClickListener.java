/*
 * On a long press, builds and shows a themed one-item dialog whose entry copies the share text
 * through CopyShareContentItemListener; tapping outside closes it.
 */
package com.dormelin.Share.comment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.dormelin.ble.R;

final class CopyShareContentLongClickListener implements View.OnLongClickListener {
    final CommentAdapter adapter;

    CopyShareContentLongClickListener(CommentAdapter commentAdapter) {
        this.adapter = commentAdapter;
    }

    public final boolean onLongClick(View v) {
        Dialog mDialog = new AlertDialog.Builder(new ContextThemeWrapper(this.adapter.context, R.style.AlertDialogCustom)).setItems(new String[]{this.adapter.context.getString(R.string.copytobroad)}, new CopyShareContentItemListener(this)).create();
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        // Returning false leaves the long press unconsumed, so the view's other long-press
        // handling can still run.
        return false;
    }
}
