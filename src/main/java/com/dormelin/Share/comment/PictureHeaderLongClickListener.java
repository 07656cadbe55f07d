package com.dormelin.Share.comment;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.dormelin.ble.R;

/**
 * Same menu as VideoHeaderLongClickListener, wired to PictureHeaderCopyDialogListener, and it also
 * copies the share post's text.
 */
final class PictureHeaderLongClickListener implements View.OnLongClickListener {

    PictureHeaderLongClickListener(CommentAdapter parent) {
        this.parent = parent;
    }
    final CommentAdapter parent;

    @Override
    public boolean onLongClick(View v) {
        String[] dialog_items = {parent.context.getString(R.string.copytobroad)};
        // AlertDialog builder instance to build the alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(parent.context, R.style.AlertDialogCustom));
        // Set the alert dialog list items action on item selected/click
        builder.setItems(dialog_items, new PictureHeaderCopyDialogListener(this));

        // Finally, display the alert dialog
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // True marks the long press as handled, so the click listener does not fire on release.
        return true;
    }
}
