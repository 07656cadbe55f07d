/*
 * Set on the adapter's countText by the menu listener; a click sends the delete for the share's
 * shareArticleId and then closes the confirm dialog.
 */
package com.dormelin.Share.comment;

import android.view.View;

final class OwnPictureHeaderConfirmDeleteListener implements View.OnClickListener {
    private OwnPictureHeaderDeleteMenuListener owner;

    OwnPictureHeaderConfirmDeleteListener(OwnPictureHeaderDeleteMenuListener ownPictureHeaderDeleteMenuListener) {
        this.owner = ownPictureHeaderDeleteMenuListener;
    }

    /**
     * Dismisses right after starting the delete, without waiting for its result.
     */
    public final void onClick(View v) {
        // postArticleRequest is static and takes the adapter as its first argument.
        CommentAdapter.postArticleRequest(this.owner.menuOwner.adapter, this.owner.menuOwner.adapter.shareData.getString("shareArticleId"));
        this.owner.menuOwner.adapter.headHolder.dismiss();
    }
}
