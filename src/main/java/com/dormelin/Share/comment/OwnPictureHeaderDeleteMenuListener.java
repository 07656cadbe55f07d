/*
 * For the picture header's delete menu, choosing the first item opens a ShareDeleteConfirmDialog
 * stored in the adapter, widens it to the screen width and binds its confirm and cancel views.
 */
package com.dormelin.Share.comment;

import android.content.DialogInterface;

final class OwnPictureHeaderDeleteMenuListener implements DialogInterface.OnClickListener {
    final OwnPictureHeaderDeleteClickListener menuOwner;

    OwnPictureHeaderDeleteMenuListener(OwnPictureHeaderDeleteClickListener ownPictureHeaderDeleteClickListener) {
        this.menuOwner = ownPictureHeaderDeleteClickListener;
    }

    public final void onClick(DialogInterface dialog, int i) {
        switch (i) {
            case 0:
                this.menuOwner.adapter.headHolder = new ShareDeleteConfirmDialog(this.menuOwner.adapter, this.menuOwner.adapter.context);
                this.menuOwner.adapter.headHolder.setCanceledOnTouchOutside(true);
                this.menuOwner.adapter.headHolder.show();
                // Runs after show() so the window exists; -2 is WRAP_CONTENT, so the dialog spans
                // the display width and fits its content height.
                this.menuOwner.adapter.headHolder.getWindow().setLayout(this.menuOwner.adapter.context.getWindowManager().getDefaultDisplay().getWidth(), -2);
                // Holds the dialog's confirm view, set by its onCreate during show().
                this.menuOwner.adapter.countText.setOnClickListener(new OwnPictureHeaderConfirmDeleteListener(this));
                this.menuOwner.adapter.praiseCountText.setOnClickListener(new OwnPictureHeaderCancelDeleteListener(this));
                return;
            default:
                return;
        }
    }
}
