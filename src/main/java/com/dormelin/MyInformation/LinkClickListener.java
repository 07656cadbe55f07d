package com.dormelin.MyInformation;

import android.content.Context;
import android.view.View;

/**
 * Passes the link part of a peer-side "img|link" URL to CommonUtils.playVideo with the activity.
 */
final class LinkClickListener implements View.OnClickListener {
    private NoteDialogueAdapter adapter ;
    private String link;

    LinkClickListener(NoteDialogueAdapter noteDialogueAdapter, String str) {
        adapter = noteDialogueAdapter;
        link = str;
    }

    public final void onClick(View arg0) {
        com.dormelin.util.CommonUtils.playVideo((Context) adapter.activity, link);
    }
}
