/*
 * On click, asks PermissionHelper to request permissions for NoteDialogueActivity; what follows a
 * grant is left to that helper.
 */
package com.dormelin.MyInformation;

import android.view.View;

final class NoteDialogueOpenListener implements View.OnClickListener {
    private NoteDialogueActivity activity;

    NoteDialogueOpenListener(NoteDialogueActivity noteDialogueActivity) {
        this.activity = noteDialogueActivity;
    }

    @Override
    public final void onClick(View view) {
        PermissionHelper.requestPermissions(this.activity);
    }
}
