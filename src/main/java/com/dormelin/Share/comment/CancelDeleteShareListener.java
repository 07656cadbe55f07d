/*
 * Dismisses the delete-share confirmation dialog when its cancel view is tapped, reaching the
 * dialog through the menu listener chain to the adapter's headHolder.
 */
package com.dormelin.Share.comment;

import android.view.View;

final class CancelDeleteShareListener implements View.OnClickListener {
    private DeleteShareMenuItemListener owner;

    CancelDeleteShareListener(DeleteShareMenuItemListener deleteShareMenuItemListener) {
        this.owner = deleteShareMenuItemListener;
    }

    public final void onClick(View v) {
        this.owner.menuOwner.adapter.headHolder.dismiss();
    }
}
