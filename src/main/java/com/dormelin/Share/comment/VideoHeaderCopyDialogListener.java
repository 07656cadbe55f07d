/*
 * Copies the shared post's "shareContent" text to the system clipboard when the long-press menu's
 * entry is chosen.
 */
package com.dormelin.Share.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Acts on the one-item menu built by VideoHeaderLongClickListener.
 */
final class VideoHeaderCopyDialogListener implements DialogInterface.OnClickListener {
    VideoHeaderCopyDialogListener(VideoHeaderLongClickListener listener) {
        this.listener = listener;
    }

    private VideoHeaderLongClickListener listener;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Index 0 is the sole entry; the clip labelled "Copied Text" replaces whatever the
            // clipboard held.
            case 0:
                // Copy the share content to the clipboard.
                ((ClipboardManager) listener.parent.context.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("Copied Text", listener.parent.shareData.getString("shareContent")));
                break;
            // Any other index is ignored.
            default:
                break;
        }
    }
}
