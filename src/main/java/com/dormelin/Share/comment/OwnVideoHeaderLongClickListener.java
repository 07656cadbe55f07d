/*
 * On a long press shows a dialog with a single copy item, built with the AlertDialogCustom theme.
 * Picking the item runs CopyContentListener, which copies the article text.
 */
package com.dormelin.Share.comment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.dormelin.ble.R;

final class OwnVideoHeaderLongClickListener implements View.OnLongClickListener {
    final CommentAdapter adapter;

    OwnVideoHeaderLongClickListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View v) {
        String[] mItems = {adapter.context.getString(R.string.copytobroad)};
        Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(adapter.context, R.style.AlertDialogCustom)).setItems(mItems, new CopyContentListener(this)).create();
        // Touching outside the dialog closes it without copying.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Returns false, which reports the long click as not consumed.
        return false;
    }

}
