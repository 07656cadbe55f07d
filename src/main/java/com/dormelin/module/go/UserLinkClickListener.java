package com.dormelin.module.go;

import android.content.Context;
import android.view.View;

import com.handmark.pulltorefresh.library.d;

/**
 * Same as MyLinkClickListener, but for the part after the pipe of a "thumbnail|video" entry on the
 * user's own side.
 */
final class UserLinkClickListener implements View.OnClickListener
{
    private NoteDialogueAdapter adapter;
    private String url;
    
    UserLinkClickListener(final NoteDialogueAdapter adapter, final String url) {
        this.adapter = adapter;
        this.url = url;
    }
    
    @Override
    public final void onClick(final View view) {
        d.a((Context)this.adapter.activity, this.url);
    }
}
