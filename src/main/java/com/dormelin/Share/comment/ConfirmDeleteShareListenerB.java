package com.dormelin.Share.comment;

import android.view.View;

final class ConfirmDeleteShareListenerB implements View.OnClickListener {
    private DeleteShareMenuItemListenerB owner;

    ConfirmDeleteShareListenerB(DeleteShareMenuItemListenerB deleteShareMenuItemListenerB) {
        this.owner = deleteShareMenuItemListenerB;
    }

    /**
     * Dismisses right after starting the delete, without waiting for its result.
     */
    public final void onClick(View v) {
        CommentAdapter.postArticleRequest(this.owner.menuOwner.activity, this.owner.menuOwner.activity.shareData.getString("shareArticleId"));
        this.owner.menuOwner.activity.headHolder.dismiss();
    }
}
