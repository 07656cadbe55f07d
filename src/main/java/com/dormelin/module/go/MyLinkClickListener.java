package com.dormelin.module.go;

import android.content.Context;
import android.view.View;

import com.handmark.pulltorefresh.library.d;

/**
 * Keeps the part after the pipe of a "thumbnail|video" entry on the partner side and hands it,
 * with the activity, to d.a on click.
 */
final class MyLinkClickListener implements View.OnClickListener
{
    private NoteDialogueAdapter adapter;
    private String url;
    
    MyLinkClickListener(final NoteDialogueAdapter adapter, final String url) {
        this.adapter = adapter;
        this.url = url;
    }
    
    @Override
    public final void onClick(final View view) {
        d.a((Context)this.adapter.activity, this.url);
    }
}
