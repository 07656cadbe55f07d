/*
 * Connects the pull-to-refresh gesture on the dialogue list to
 * NoteDialogueActivity.loadEarlierMessages, so each pull triggers one call. The gesture's view
 * argument is not used.
 */
package com.dormelin.MyInformation;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class NoteDialogueRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private NoteDialogueActivity activity;

    NoteDialogueRefreshListener(NoteDialogueActivity noteDialogueActivity) {
        this.activity = noteDialogueActivity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        NoteDialogueActivity.loadEarlierMessages(this.activity);
    }
}
