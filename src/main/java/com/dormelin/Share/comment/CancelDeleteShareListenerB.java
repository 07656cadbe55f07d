package com.dormelin.Share.comment;

import android.view.View;

final class CancelDeleteShareListenerB implements View.OnClickListener {
    private DeleteShareMenuItemListenerB owner;

    CancelDeleteShareListenerB(DeleteShareMenuItemListenerB deleteShareMenuItemListenerB) {
        this.owner = deleteShareMenuItemListenerB;
    }

    /**
     * Closes the confirm dialog only; nothing is deleted.
     */
    public final void onClick(View v) {
        this.owner.menuOwner.activity.headHolder.dismiss();
    }
}
