/*
 * Opens the picture pager for one of the user's own images in the note conversation, turning the
 * image reference into a local path first.
 */
package com.dormelin.MyInformation;

import android.view.View;

import com.dormelin.util.AppUtils;

final class OwnImagePreviewListener implements View.OnClickListener {
    private NoteDialogueAdapter adapter;
    private String path;
    private int position;

    OwnImagePreviewListener(NoteDialogueAdapter noteDialogueAdapter, String str, int i) {
        adapter = noteDialogueAdapter;
        path = str;
        position = i;
    }

    public final void onClick(View arg0) {
        String[] urlArr;

        if (path.contains("file://")) {
            urlArr = new String[]{path.replace("file://", "") + ".thisismyinmotionhead"};
        } else {
            urlArr = new String[] { AppUtils.getCachePath(path) + ".thisismyinmotionhead" };
        }

        // The pager gets a single path together with the row position given to the constructor.
        com.dormelin.util.CommonUtils.openPicturePager(adapter.activity, position, urlArr);
    }
}
