/*
 * Switches the send button between two looks as the comment input changes: input that is empty or
 * only whitespace gets the unsend background with text_color text, anything else the send
 * background with white text.
 */
package com.dormelin.Share.comment;

import android.text.Editable;
import android.text.TextWatcher;

import com.dormelin.ble.R;

final class CommentInputWatcher implements TextWatcher {
    private CommentListActivity activity;

    CommentInputWatcher(CommentListActivity commentListActivity) {
        this.activity = commentListActivity;
    }

    public final void afterTextChanged(Editable s) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s, and trims it, so an input of only spaces counts as
        // empty.
        if (this.activity.commentInput.getText().toString().trim().equals("")) {
            this.activity.sendButton.setBackgroundResource(R.drawable.myinformation_service_dialogue_unsend_btn);
            this.activity.sendButton.setTextColor(this.activity.getResources().getColor(R.color.text_color));
            return;
        }
        this.activity.sendButton.setBackgroundResource(R.drawable.myinformation_service_dialogue_send_btn);
        this.activity.sendButton.setTextColor(this.activity.getResources().getColor(R.color.white));
    }
}
