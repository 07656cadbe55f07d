/*
 * Set on the adapter's praiseCountText by OwnPictureHeaderDeleteMenuListener once the confirm
 * dialog is shown; it reaches that dialog through the menu listener, its owner, to the adapter's
 * headHolder.
 */
package com.dormelin.Share.comment;

import android.view.View;

final class OwnPictureHeaderCancelDeleteListener implements View.OnClickListener {
    private OwnPictureHeaderDeleteMenuListener owner;

    OwnPictureHeaderCancelDeleteListener(OwnPictureHeaderDeleteMenuListener ownPictureHeaderDeleteMenuListener) {
        this.owner = ownPictureHeaderDeleteMenuListener;
    }

    /**
     * Closes the confirm dialog only; nothing is deleted.
     */
    public final void onClick(View v) {
        this.owner.menuOwner.adapter.headHolder.dismiss();
    }
}
