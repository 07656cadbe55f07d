/*
 * When the menu's first item is chosen, opens a ShareDeleteConfirmDialog, stores it in the adapter
 * and wires its confirm and cancel views to delete or dismiss.
 */
package com.dormelin.Share.comment;

import android.content.DialogInterface;

final class DeleteShareMenuItemListener implements DialogInterface.OnClickListener {
    final DeleteShareMenuClickListener menuOwner;

    DeleteShareMenuItemListener(DeleteShareMenuClickListener deleteShareMenuClickListener) {
        this.menuOwner = deleteShareMenuClickListener;
    }

    public final void onClick(DialogInterface dialog, int i) {
        switch (i) {
            case 0:
                this.menuOwner.adapter.headHolder = new ShareDeleteConfirmDialog(this.menuOwner.adapter, this.menuOwner.adapter.context);
                this.menuOwner.adapter.headHolder.setCanceledOnTouchOutside(true);
                this.menuOwner.adapter.headHolder.show();
                // Must follow show(): the dialog's onCreate, run by show, fills countText and
                // praiseCountText with its confirm and cancel views.
                this.menuOwner.adapter.countText.setOnClickListener(new ConfirmDeleteShareListener(this));
                this.menuOwner.adapter.praiseCountText.setOnClickListener(new CancelDeleteShareListener(this));
                return;
            default:
                return;
        }
    }
}
