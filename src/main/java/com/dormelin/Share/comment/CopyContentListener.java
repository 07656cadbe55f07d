/*
 * Copies the shared article's text, the "shareContent" entry in the adapter's shareData, to the
 * system clipboard when the menu's copy item is picked.
 */
package com.dormelin.Share.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

final class CopyContentListener implements DialogInterface.OnClickListener {
    private OwnVideoHeaderLongClickListener parent;

    CopyContentListener(OwnVideoHeaderLongClickListener longClickListener) {
        this.parent = longClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only item 0 exists in the menu built by OwnVideoHeaderLongClickListener.
        switch (which) {
            case 0:
                ((ClipboardManager) parent.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Copied Text", parent.adapter.shareData.getString("shareContent")));
                return;
            default:
                return;
        }
    }

}
