/*
 * Opens the picture pager for an image shown on the partner side of the dialogue.
 */
package com.dormelin.module.go;

import android.view.View;

import com.dormelin.util.CommonUtils;
import com.dormelin.util.AppUtils;

final class MyImageClickListener implements View.OnClickListener
{
    private NoteDialogueAdapter adapter;
    private int position;
    private String imageUrl;
    
    MyImageClickListener(final NoteDialogueAdapter adapter, final String imageUrl, final int position) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
        this.position = position;
    }
    
    @Override
    public final void onClick(final View view) {
        String path;
        if (this.imageUrl.contains("file://")) {
            path = this.imageUrl.replace("file://", "");
        }
        else {
            path = AppUtils.getCachePath(this.imageUrl);
        }
        // The fixed suffix is appended, and the pager gets this one-element array together with
        // the row position.
        final String[] paths = { path + ".thisismyinmotionhead" };
        CommonUtils.openPicturePager(this.adapter.activity, this.position, paths);
    }
}
