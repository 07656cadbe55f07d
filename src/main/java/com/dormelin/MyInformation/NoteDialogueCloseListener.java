/*
 * Closes NoteDialogueActivity on click. overridePendingTransition is called right after finish, so
 * the slide-left-in, slide-right-out pair replaces the default exit animation.
 */
package com.dormelin.MyInformation;

import android.view.View;

import com.dormelin.ble.R;

final class NoteDialogueCloseListener implements View.OnClickListener {
    private NoteDialogueActivity activity;

    NoteDialogueCloseListener(NoteDialogueActivity noteDialogueActivity) {
        this.activity = noteDialogueActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
