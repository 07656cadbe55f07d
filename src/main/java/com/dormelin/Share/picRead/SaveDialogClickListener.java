/*
 * Handles a choice in the long-press dialog: index 0, the save entry built by
 * LongClickSaveListener, calls ImageDetailFragment.saveImage, and any other index is ignored.
 */
package com.dormelin.Share.picRead;

import android.content.DialogInterface;

final class SaveDialogClickListener implements DialogInterface.OnClickListener {
    private LongClickSaveListener owner;

    SaveDialogClickListener(LongClickSaveListener owner) {
        this.owner = owner;
    }

    /**
     * @describe: 保存按钮的监听器
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                owner.fragment.saveImage();
                break;
            default:
                break;
        }
    }
}
