/*
 * Puts a message's text on the activity's clipboard when tapped, confirms with a short toast, then
 * closes the copy popup that the long-press listeners share through the activity.
 */
package com.dormelin.MyInformation;

import android.view.View;
import android.widget.Toast;

import com.dormelin.ble.R;

final class CopyTextClickListener implements View.OnClickListener {
    private NoteDialogueAdapter adapter;
    private String text;

    CopyTextClickListener(NoteDialogueAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    public final void onClick(View arg0) {
        adapter.activity.clipboard.setText(text);
        Toast.makeText(adapter.activity, adapter.activity.getString(R.string.copy_success), Toast.LENGTH_SHORT).show();

        // The field is set to null after dismiss, so the next long press builds a new PopupWindow
        // instead of reusing this one.
        if (adapter.activity.popupWindow != null) {
            adapter.activity.popupWindow.dismiss();
            adapter.activity.popupWindow = null;
        }
    }
}
