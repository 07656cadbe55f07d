/*
 * Copies one message's text to the activity's clipboard on tap, confirms with a short toast, and
 * then closes the copy popup that a long-click listener opened.
 */
package com.dormelin.module.go;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;

final class CopyTextClickListener implements View.OnClickListener
{
    private NoteDialogueAdapter adapter;
    private String text;
    
    CopyTextClickListener(final NoteDialogueAdapter adapter, final String text) {
        this.adapter = adapter;
        this.text = text;
    }
    
    @Override
    public final void onClick(final View view) {
        this.adapter.activity.clipboardManager.setText((CharSequence)this.text);
        Toast.makeText((Context)this.adapter.activity, (CharSequence)this.adapter.activity.getString(R.string.copy_success), 0).show();
        final NoteDialogueAdapter adapter = this.adapter;
        // Clearing the shared popupWindow field makes the next long press create a new popup
        // rather than reuse this one.
        if (adapter.activity.popupWindow != null) {
            adapter.activity.popupWindow.dismiss();
            adapter.activity.popupWindow = null;
        }
    }
}
