package com.dormelin.MyInformation;

import android.content.Context;
import android.view.View;

/**
 * Own-side counterpart of LinkClickListener; it passes the link part to CommonUtils.playVideo in the same way.
 */
final class OwnLinkClickListener implements View.OnClickListener {
    private NoteDialogueAdapter adapter;
    private String str;

    OwnLinkClickListener(NoteDialogueAdapter noteDialogueAdapter, String string) {
        adapter = noteDialogueAdapter;
        str = string;
    }

    public final void onClick(View v) {
        com.dormelin.util.CommonUtils.playVideo((Context) adapter.activity, str);
    }
}
