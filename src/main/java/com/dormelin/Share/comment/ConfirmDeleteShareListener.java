/*
 * On the confirm tap, asks the adapter to post the delete request for the share's shareArticleId
 * from shareData, then dismisses the confirmation dialog.
 */
package com.dormelin.Share.comment;

import android.view.View;

final class ConfirmDeleteShareListener implements View.OnClickListener {
    private DeleteShareMenuItemListener owner;

    ConfirmDeleteShareListener(DeleteShareMenuItemListener deleteShareMenuItemListener) {
        this.owner = deleteShareMenuItemListener;
    }

    public final void onClick(View v) {
        CommentAdapter.postArticleRequest(this.owner.menuOwner.adapter, this.owner.menuOwner.adapter.shareData.getString("shareArticleId"));
        this.owner.menuOwner.adapter.headHolder.dismiss();
    }
}
