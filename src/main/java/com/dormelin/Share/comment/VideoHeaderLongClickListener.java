package com.dormelin.Share.comment;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.dormelin.ble.R;

/**
 * Long-press menu on the share content. Its single item copies the share post's text.
 */
final class VideoHeaderLongClickListener implements View.OnLongClickListener {

    VideoHeaderLongClickListener(CommentAdapter parent) {
        this.parent = parent;
    }
    final CommentAdapter parent;
    @Override
    public boolean onLongClick(View v) {
        String[] dialog_items = {parent.context.getString(R.string.copytobroad)};
        // AlertDialog builder instance to build the alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(parent.context, R.style.AlertDialogCustom));
        // Set the alert dialog list items action on item selected/click
        builder.setItems(dialog_items, new VideoHeaderCopyDialogListener(this));
        // Finally, display the alert dialog
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Returning false leaves the long press unhandled, so the view's click listener can still
        // fire on release.
        return false;
    }
}
