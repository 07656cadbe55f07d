package com.dormelin.module.go;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull on the note list asks for the page of notes older than the first one shown.
 */
final class NoteRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
    private GameNoteDialogueActivity activity;

    NoteRefreshListener(final GameNoteDialogueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activity.loadMoreMessages();
    }
}
