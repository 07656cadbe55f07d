/*
 * A dialog using the Translucent_NoTitle style whose content is the note-delete layout. The layout
 * is set in onCreate after the superclass call, and no listeners are attached here.
 */
package com.dormelin.MyInformation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.dormelin.ble.R;

public final class DeleteNoteDialog extends Dialog {
    public DeleteNoteDialog(Context context) {
        super(context, R.style.Translucent_NoTitle);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.myinformation_note_delete_dialog);
        findViewById(R.id.deleteLayout);
    }
}
