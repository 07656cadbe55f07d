/*
 * Dialog item handler for the long-press menu built by ShareItemLongClickListener: choosing item 0
 * puts the post's text on the system clipboard as plain text labelled Copied Text, and any other
 * index does nothing.
 */
package com.dormelin.MyInformation.useralbum;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

/** 复制文本操作监听器  */
final class CopyTextClickListener implements DialogInterface.OnClickListener {
    private ShareItemLongClickListener menuListener;
    CopyTextClickListener(ShareItemLongClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                // Reaches the adapter's activity and the post through the menu listener's
                // package-visible fields.
                ClipboardManager manager = (ClipboardManager) menuListener.shareActivity.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setPrimaryClip(ClipData.newPlainText("Copied Text", menuListener.shareData.getShareContent()));
                break;
            }
            default:
                break;
        }
    }
}
