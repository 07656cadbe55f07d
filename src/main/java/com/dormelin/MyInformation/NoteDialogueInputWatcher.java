/*
 * Switches NoteDialogueActivity between its picture button and its send button as the message text
 * changes. Input that is empty after trimming shows the picture button; anything else shows the
 * send button with its active background and white text.
 */
package com.dormelin.MyInformation;

import android.text.Editable;
import android.text.TextWatcher;

import com.dormelin.ble.R;

final class NoteDialogueInputWatcher implements TextWatcher {
    private NoteDialogueActivity activity;

    NoteDialogueInputWatcher(NoteDialogueActivity noteDialogueActivity) {
        this.activity = noteDialogueActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Reads messageInput itself rather than charSequence, so the check sees the field's whole
     * current text; e.g. three spaces trim to empty and keep the picture button.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (this.activity.messageInput.getText().toString().trim().equals("")) {
            this.activity.picButton.setVisibility(0);
            this.activity.sendButton.setVisibility(8);
            this.activity.sendButton.setBackgroundResource(R.drawable.myinformation_service_dialogue_unsend_btn);
            this.activity.sendButton.setTextColor(this.activity.getResources().getColor(R.color.text_color));
            return;
        }
        this.activity.picButton.setVisibility(8);
        this.activity.sendButton.setVisibility(0);
        this.activity.sendButton.setBackgroundResource(R.drawable.myinformation_service_dialogue_send_btn);
        this.activity.sendButton.setTextColor(this.activity.getResources().getColor(R.color.white));
    }
}
