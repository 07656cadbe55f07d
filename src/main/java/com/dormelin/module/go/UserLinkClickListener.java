/*
 * On tap, plays the video part of an own-side "thumbnail|video" entry through
 * CommonUtils.playVideo, with the activity as context.
 */
package com.dormelin.module.go;

import android.content.Context;
import android.view.View;

import com.dormelin.util.CommonUtils;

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
        CommonUtils.playVideo((Context)this.adapter.activity, this.url);
    }
}
