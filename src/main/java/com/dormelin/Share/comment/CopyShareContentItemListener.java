/*
 * Handles the copy menu shown on a long press: choosing the first item puts the share's
 * shareContent text on the system clipboard under the label Copied Text.
 */
package com.dormelin.Share.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

final class CopyShareContentItemListener implements DialogInterface.OnClickListener {
    private CopyShareContentLongClickListener owner;

    CopyShareContentItemListener(CopyShareContentLongClickListener copyShareContentLongClickListener) {
        this.owner = copyShareContentLongClickListener;
    }

    public final void onClick(DialogInterface dialog, int i) {
        switch (i) {
            // Index 0 is the single copy entry the long-click menu builds; any other index does
            // nothing.
            case 0:
                ((ClipboardManager) this.owner.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Copied Text", this.owner.adapter.shareData.getString("shareContent")));
                return;
            default:
                return;
        }
    }
}
