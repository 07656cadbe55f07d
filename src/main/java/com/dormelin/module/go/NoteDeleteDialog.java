/*
 * A dialog in the Translucent_NoTitle style whose content, the myinformation_note_delete_dialog
 * layout, is set in onCreate, so its views exist only once the dialog has been created.
 */
package com.dormelin.module.go;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.dormelin.ble.R;

public final class NoteDeleteDialog extends Dialog
{
    public NoteDeleteDialog(final Context context) {
        super(context, R.style.Translucent_NoTitle);
    }
    
    @Override
    protected final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.myinformation_note_delete_dialog);
        this.findViewById(R.id.deleteLayout);
        this.findViewById(R.id.buttonTextView);
    }
}
