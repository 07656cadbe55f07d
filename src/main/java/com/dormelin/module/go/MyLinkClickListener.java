package com.dormelin.module.go;

import android.content.Context;
import android.view.View;

import com.dormelin.util.CommonUtils;

/**
 * Keeps the part after the pipe of a "thumbnail|video" entry on the partner side and hands it,
 * with the activity, to CommonUtils.playVideo on click.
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
        CommonUtils.playVideo((Context)this.adapter.activity, this.url);
    }
}
